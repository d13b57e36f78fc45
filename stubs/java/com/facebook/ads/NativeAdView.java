// Stand-in for Facebook Audience Network's NativeAdView: renders a native ad as a placeholder label.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAdView {

    public enum Type {
        HEIGHT_300(300);

        private final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    private NativeAdView() {
    }

    /**
     * Without a type the view has no layout params; the container that adds it sets the size.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return Placeholder.view(context);
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        View view = render(context, nativeAd);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Placeholder.px(context, type.heightDp)));
        return view;
    }
}
