/*
 * Holds two event-name constants and four static event methods whose bodies are empty, so each
 * call returns at once and any title passed in is ignored.
 */
package com.miletra.utility;

public class FabricUtil {

    public static final String SHARE = "Share";
    public static final String HOME_PAGE_SHOWN = "Home Page Shown";



    public static void eventLiveline() {
    }

    public static void eventHomePageShown(String title) {
    }

    public static void eventShare() {
    }

    public static void eventVoiceMsgPageLoaded(String title) {
    }

}
