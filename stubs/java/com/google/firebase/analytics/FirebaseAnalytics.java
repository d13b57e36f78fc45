// Stand-in for Firebase Analytics: each event is kept in the log (tag "FirebaseAnalytics") only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public static class Param {
        public static final String ITEM_NAME = "item_name";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * This stub only logs the item name; Firebase Analytics records the event for upload.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "Event " + name + ", " + Param.ITEM_NAME + ": " + params.getString(Param.ITEM_NAME));
    }
}
