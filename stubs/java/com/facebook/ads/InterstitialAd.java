// Stand-in for Facebook Audience Network's InterstitialAd: showing puts nothing on screen, it is logged.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * A loaded ad can be shown once; after that it has to be loaded again.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void loadAd() {
        loaded = false;
        Placeholder.load("interstitial ad", placementId, new Placeholder.Callback() {
            @Override
            public void onLoaded() {
                loaded = true;
            }

            @Override
            public void onError(AdError adError) {
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.d(Placeholder.TAG, "Showing interstitial ad for placement " + placementId);
        return true;
    }
}
