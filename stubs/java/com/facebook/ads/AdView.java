// Stand-in for Facebook Audience Network's banner AdView: shows a placeholder once loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Empty until loaded; a filled banner is a placeholder label of the size's height.
 */
public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public void loadAd() {
        Placeholder.load("banner ad", placementId, new Placeholder.Callback() {
            @Override
            public void onLoaded() {
                removeAllViews();
                addView(Placeholder.view(getContext()),
                        new LayoutParams(LayoutParams.MATCH_PARENT, Placeholder.px(getContext(), adSize.heightDp)));
            }

            @Override
            public void onError(AdError adError) {
            }
        });
    }
}
