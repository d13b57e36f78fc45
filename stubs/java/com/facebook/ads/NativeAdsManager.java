// Stand-in for Facebook Audience Network's NativeAdsManager: fills a request for several native ads.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A filled request holds as many ads as were asked for; nextNativeAd hands them out in turn and
 * starts over after the last.
 */
public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        Placeholder.load(count + " native ads", placementId, new Placeholder.Callback() {
            @Override
            public void onLoaded() {
                ads.clear();
                next = 0;
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeAd(context, placementId));
                }
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }

            @Override
            public void onError(AdError adError) {
                if (listener != null) {
                    listener.onAdError(adError);
                }
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }
}
