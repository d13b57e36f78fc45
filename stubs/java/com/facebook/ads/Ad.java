// Stand-in for Facebook Audience Network's Ad: what the banner, interstitial and native ads share.
package com.facebook.ads;

public interface Ad {

    void loadAd();
}
