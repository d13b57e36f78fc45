// Stand-in for Facebook Audience Network's ad listener: told when a single ad loads or fails.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
