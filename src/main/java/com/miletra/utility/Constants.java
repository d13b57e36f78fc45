/*
 * Process-wide, mutable ad configuration for Admob, FB and StartApp: unit ids with numbered
 * variants, on/off flags, two counts and default id slots, plus a current match id. Every field is
 * public static and none is final, so any code can overwrite a value at run time and every reader
 * sees the change. Fields without an initializer start as null, or as false for the boolean.
 */
package com.miletra.utility;

public class Constants {

    /**
     * Has no initializer, so it reads false until some code assigns it.
     */
    public static boolean ADTYPE ;
    ////////////==================Admob ======================




    public static String Admob_Interstitial_AdsID = "YOUR_ADMOB_INTERSTITIAL_ID";
    /**
     * Each Admob id group has a base entry plus variants _2 to _4. They are independent strings,
     * and changing one leaves the others as they are.
     */
    public static String Admob_Interstitial_AdsID_2 = "YOUR_ADMOB_INTERSTITIAL_ID_2";
    public static String Admob_Interstitial_AdsID_3 = "YOUR_ADMOB_INTERSTITIAL_ID_3";
    public static String Admob_Interstitial_AdsID_4 = "YOUR_ADMOB_INTERSTITIAL_ID_4";
    public static String Admob_Banner_AdsID = "YOUR_ADMOB_BANNER_ID";
    public static String Admob_Banner_AdsID_2 = "YOUR_ADMOB_BANNER_ID_2";
    public static String Admob_Banner_AdsID_3 = "YOUR_ADMOB_BANNER_ID_3";
    public static String Admob_Banner_AdsID_4 = "YOUR_ADMOB_BANNER_ID_4";
    public static String Admob_Native_AdsID ="YOUR_ADMOB_NATIVE_ID";
    public static String Admob_Native_AdsID_2 ="YOUR_ADMOB_NATIVE_ID_2";
    public static String Admob_Native_AdsID_3 ="YOUR_ADMOB_NATIVE_ID_3";
    public static String Admob_Native_AdsID_4 ="YOUR_ADMOB_NATIVE_ID_4";

    /**
     * All four rewarded-video ids hold the same string, so whichever variant is picked requests
     * the same unit.
     */
    public static String Admob_RewardedVideo_AdsID ="ca-app-pub-3940256099942544/5224354917";
    public static String Admob_RewardedVideo_AdsID_2 ="ca-app-pub-3940256099942544/5224354917";
    public static String Admob_RewardedVideo_AdsID_3 ="ca-app-pub-3940256099942544/5224354917";
    public static String Admob_RewardedVideo_AdsID_4 ="ca-app-pub-3940256099942544/5224354917";

    public static String Admob_AppId = "YOUR_ADMOB_APP_ID";

    /**
     * Flags are strings that start at "1". Test them with equals, because == on strings compares
     * references and can miss an equal value built at run time.
     */
    public static String IS_Admob_Banner_AdsOn = "1";
    public static String IS_Admob_RewardedVideo_AdsOn = "1";
    public static String IS_Admob_Native_AdsOn = "1";
    public static String IS_Admob_Interstitial_AdsOn = "1";


    //////////////====================FB========================
    public static String FB_Interstitial_AdsID = "YOUR_FB_INTERSTITIAL_ID";
    public static String FB_Interstitial_AdsID_2 = "YOUR_FB_INTERSTITIAL_ID_2";
    public static String FB_Interstitial_AdsID_3 = "YOUR_FB_INTERSTITIAL_ID_3";
    public static String FB_Interstitial_AdsID_4 = "YOUR_FB_INTERSTITIAL_ID_4";

    /**
     * A plain mutable int that starts at 7, kept apart from the id strings.
     */
    public static int FB_INTERSTITIAL_COUNT = 7;

    public static String FB_Banner_AdsID = "YOUR_FB_BANNER_ID";
    public static String FB_Banner_AdsID_2 = "YOUR_FB_BANNER_ID_2";
    public static String FB_Banner_AdsID_3 = "YOUR_FB_BANNER_ID_3";
    public static String FB_Banner_AdsID_4 = "YOUR_FB_BANNER_ID_4";

    public static String FB_Native_AdsId = "YOUR_FB_NATIVE_ID";
    public static String FB_Native_AdsId_2 = "YOUR_FB_NATIVE_ID_2";
    public static String FB_Native_AdsId_3 = "YOUR_FB_NATIVE_ID_3";
    public static String FB_Native_AdsId_4 = "YOUR_FB_NATIVE_ID_4";

    /**
     * Starts at 5. Like every field here, any class can reassign it.
     */
    public static int FB_NATIVE_COUNT = 5;


    /**
     * The four FB rewarded ids are also identical strings.
     */
    public static String FB_RewardedVideo_AdsID = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String FB_RewardedVideo_AdsID_2 = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String FB_RewardedVideo_AdsID_3 = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String FB_RewardedVideo_AdsID_4 = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";


    public static String IS_FB_Interstitial_AdsOn = "1";
    public static String IS_FB_Banner_AdsOn = "1";
    public static String IS_FB_Native_AdsOn = "1";
    public static String IS_FB_RewardedVideo_AdsOn = "1";

    public static String FB_TestDevice_HashID ="YOUR_TEST_DEVICE_HASH_ID";



    //////////////====================StartApp========================


    public static String IS_STARTAPP_Interstitial_AdsOn = "1";
    /**
     * StartApp flags use the same "1" string convention as the Admob and FB flags.
     */
    public static String IS_STARTAPP_Banner_AdsOn = "1";
    public static String IS_STARTAPP_Native_AdsOn = "1";
    public static String IS_STARTAPP_RewardedVideo_AdsOn = "1";
    public static String STARTAPP_ID = "YOUR_STARTAPP_ID";



    //////////======Default ads

    public static String Default_Admob_Banner_AdsID;
    /**
     * The default id slots here and in the FB group below have no initializer. They are null until
     * assigned, so readers must check for null.
     */
    public static String Default_Admob_Interstitial_AdsID;
    public static String Default_Admob_Native_AdsID;
    public static String Default_Admob_RewardedVideo_AdsID;



    public static String Default_FB_Banner_AdsID;
    public static String Default_FB_Interstitial_AdsID;
    public static String Default_FB_Native_AdsId;
    public static String Default_FB_RewardedVideo_AdsID;



    /**
     * Null until set. It is one slot shared by the whole process, so the last write wins.
     */
    public static String NowMatchId;

}
