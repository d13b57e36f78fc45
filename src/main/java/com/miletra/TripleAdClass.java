package com.miletra;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.miletra.utility.Constants;

/**
 * Facebook banner, interstitial and native ads. The ids and on/off switches come from Constants as
 * SplashScreen set them; a kind of ad loads only while its switch is "1".
 */
public class TripleAdClass {

    private static final String TAG = "TripleAdClass";
    private Activity activity;
    private InterstitialAd interstitialAd;

    public TripleAdClass(Activity activity) {
        this.activity = activity;
    }

    public void Load_FB_BannerAds(LinearLayout container) {
        if (!"1".equals(Constants.IS_FB_Banner_AdsOn)) {
            return;
        }
        AdView adView = new AdView(activity, Constants.FB_Banner_AdsID, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }

    /**
     * Replaces the kept interstitial with a new one and starts loading it.
     */
    public void Load_FB_INterstitialAds() {
        if (!"1".equals(Constants.IS_FB_Interstitial_AdsOn)) {
            return;
        }
        interstitialAd = new InterstitialAd(activity, Constants.FB_Interstitial_AdsID);
        interstitialAd.loadAd();
    }

    /**
     * Shows the kept interstitial only once it has loaded, then loads the next one. Otherwise
     * nothing happens.
     */
    public void Show_FB_INterstitialAds() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            Load_FB_INterstitialAds();
        }
    }

    /**
     * When the ad has loaded, the container is cleared and the ad is added heightDp tall.
     */
    public void Load_FB_NativeAds(final Activity activity, final LinearLayout container, final int heightDp) {
        if (!"1".equals(Constants.IS_FB_Native_AdsOn)) {
            return;
        }
        final NativeAd nativeAd = new NativeAd(activity, Constants.FB_Native_AdsId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                int height = (int) (heightDp * activity.getResources().getDisplayMetrics().density);
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            }
        });
        nativeAd.loadAd();
    }
}
