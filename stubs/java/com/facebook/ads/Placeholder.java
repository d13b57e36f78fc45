// Stand-in for Facebook Audience Network: what its ads share, a placeholder fill and view.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Every request is answered on the main looper: it fails without a placement id and is filled
 * otherwise. Requests and their outcomes are logged under the tag "AudienceNetwork".
 */
final class Placeholder {

    static final String TAG = "AudienceNetwork";

    interface Callback {
        void onLoaded();

        void onError(AdError adError);
    }

    private Placeholder() {
    }

    static void load(final String kind, final String placementId, final Callback callback) {
        Log.d(TAG, "Loading " + kind + " for placement " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    Log.d(TAG, kind + " failed to load: no placement id");
                    callback.onError(new AdError("No placement id"));
                } else {
                    Log.d(TAG, kind + " loaded for placement " + placementId);
                    callback.onLoaded();
                }
            }
        });
    }

    static TextView view(Context context) {
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(0xFFE0E0E0);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    static int px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
