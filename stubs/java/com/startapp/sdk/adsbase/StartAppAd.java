// Stand-in for StartApp's StartAppAd: there is no splash ad to turn off, so the call is only logged.
package com.startapp.sdk.adsbase;

import android.util.Log;

public class StartAppAd {

    public static void disableSplash() {
        Log.d("StartApp", "Splash ad disabled");
    }
}
