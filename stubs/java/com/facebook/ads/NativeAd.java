// Stand-in for Facebook Audience Network's NativeAd: a placeholder ad for NativeAdView to render.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private final String placementId;
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        Placeholder.load("native ad", placementId, new Placeholder.Callback() {
            @Override
            public void onLoaded() {
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }

            @Override
            public void onError(AdError adError) {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, adError);
                }
            }
        });
    }

    /**
     * The placeholder view tracks no clicks or impressions, so there is nothing to release.
     */
    public void unregisterView() {
    }
}
