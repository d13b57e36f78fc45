/*
 * Interface holding only string constants: the SharedPreferences file name that CricStar opens,
 * and key names for stored values.
 */
package com.miletra.utility;

public interface UserPrefer {

    /**
     * CricStar.onCreate passes this to getSharedPreferences. Renaming it opens a different file,
     * so values saved under the old name would not be read.
     */
    String PREFRENCE = "com.cricstart.pref";


    /**
     * Interface fields are implicitly public static final, so these keys cannot be reassigned,
     * unlike the fields in Constants.
     */
    String userID = "USERID";
    String fname = "FNAME";
    String lname = "LNAME";
    String username = "USERNAME";
    String email = "EMAIL";
    String password = "PASSWORD";


    String APP_ID = "";
    String INTER_1 = "";
    String INTER_2 = "";
    String INTER_3 = "";
    String INTER_4 = "";
    String REWARD = "";
    String BANNER = "";
    String FOOTER_RED = "starMainfooterredirect";
    String FOOTER_URL = "starMainfooterurl";
    String FOOTER_MAIN = "starMainfooter";
    String FIRST_RUN = "starRunFirstTime";

    String ADD_MOB_APP_ID = "";
    String ADD_MOB_INTER_1 = "";
    String ADD_MOB_INTER_2 = "";
    String ADD_MOB_INTER_3 = "";
    String ADD_MOB_INTER_4 = "";
    String ADD_MOB_REWARD = "";
    String ADD_MOB_BANNER_ID = "";


    String ADD_MOB_APP_ID_TEST = "";
    String ADD_MOB_INTER_TEST = "";
    String ADD_MOB_REWARD_TEST = "";
    String ADD_MOB_BANNER_ID_TEST = "";

}
