/*
 * Shows a full-screen splash layout, then requests ad settings for this app's package name and
 * copies them into static fields of Constants before opening HomeActivity. Retrofit runs the
 * request off the main thread and delivers the callbacks on it, so the toasts and navigation run
 * there. Each ad id field is cut from one response string by between, using the markers $1 to $5
 * to pick slots one to four. When a connection is found, both callbacks end by opening
 * HomeActivity and finishing this screen; without one the screen only shows a toast and stays
 * open.
 */
package com.miletra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.miletra.model.AdsResponseDTO;
import com.miletra.model.newclasss.GetUpcomingMatchesPojo;
import com.miletra.network.ApiCall;
import com.miletra.utility.APIClient;
import com.miletra.utility.APIInterface;
import com.miletra.utility.BaseActivity;
import com.miletra.utility.Constants;
import com.startapp.sdk.adsbase.StartAppAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Relies on BaseActivity for checkInternetConnection and retrofitCall, which both methods below
 * call.
 */
public class SplashScreen extends BaseActivity {
    private static final String TAG = "SplashScreen";
    APIInterface apiInterface;
    private int SPLASH_TIME_OUT = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Turns off the StartApp SDK's own splash screen, so this layout is the only splash shown.
        StartAppAd.disableSplash();
        // When this is false, no request is sent and no navigation happens, so the user stays here
        // until the app is restarted, as the toast says.
        if (checkInternetConnection()) {
            apiInterface = APIClient.getClient().create(APIInterface.class);
            // The request is keyed by this app's package name, so each app built from this code
            // gets its own settings.
            Call<AdsResponseDTO> call = apiInterface.GetAdsResponce(getPackageName());
            call.enqueue(new Callback<AdsResponseDTO>() {
                @Override
                public void onResponse(Call<AdsResponseDTO> call, Response<AdsResponseDTO> response) {
                    AdsResponseDTO mAdsDTO = response.body();
                    // The ad settings are read only when the status is 1. On any other status
                    // the app says so and moves on with the default settings.
                    if (mAdsDTO != null && mAdsDTO.getStatus() == 1) {
                        // Entry 0 of the result list feeds the FB_ fields. Each id string holds up
                        // to four ids: slot n is the text after the first $n and before the last
                        // $n+1. For example, "$1aa$2bb$3" gives "aa" for $1..$2 and "bb" for
                        // $2..$3. A slot whose markers are missing comes out as an empty string.
                        Constants.FB_Banner_AdsID = between(mAdsDTO.getResult().get(0).getBannerAdId(), "$1", "$2");
                        Constants.FB_Interstitial_AdsID = between(mAdsDTO.getResult().get(0).getInterstitalAdId(), "$1", "$2");
                        Constants.FB_RewardedVideo_AdsID = between(mAdsDTO.getResult().get(0).getRewardedVideoAdsId(), "$1", "$2");
                        Constants.FB_Native_AdsId = between(mAdsDTO.getResult().get(0).getNativeVideoAdsId(), "$1", "$2");

                        Constants.FB_Banner_AdsID_2 = between(mAdsDTO.getResult().get(0).getBannerAdId(), "$2", "$3");
                        Constants.FB_Interstitial_AdsID_2 = between(mAdsDTO.getResult().get(0).getInterstitalAdId(), "$2", "$3");
                        Constants.FB_RewardedVideo_AdsID_2 = between(mAdsDTO.getResult().get(0).getRewardedVideoAdsId(), "$2", "$3");
                        Constants.FB_Native_AdsId_2 = between(mAdsDTO.getResult().get(0).getNativeVideoAdsId(), "$2", "$3");

                        Constants.FB_Banner_AdsID_3 = between(mAdsDTO.getResult().get(0).getBannerAdId(), "$3", "$4");
                        Constants.FB_Interstitial_AdsID_3 = between(mAdsDTO.getResult().get(0).getInterstitalAdId(), "$3", "$4");
                        Constants.FB_RewardedVideo_AdsID_3 = between(mAdsDTO.getResult().get(0).getRewardedVideoAdsId(), "$3", "$4");
                        Constants.FB_Native_AdsId_3 = between(mAdsDTO.getResult().get(0).getNativeVideoAdsId(), "$3", "$4");

                        // The fourth slot needs a closing $5 marker in the string, otherwise it
                        // comes out empty.
                        Constants.FB_Banner_AdsID_4 = between(mAdsDTO.getResult().get(0).getBannerAdId(), "$4", "$5");
                        Constants.FB_Interstitial_AdsID_4 = between(mAdsDTO.getResult().get(0).getInterstitalAdId(), "$4", "$5");
                        Constants.FB_RewardedVideo_AdsID_4 = between(mAdsDTO.getResult().get(0).getRewardedVideoAdsId(), "$4", "$5");
                        Constants.FB_Native_AdsId_4 = between(mAdsDTO.getResult().get(0).getNativeVideoAdsId(), "$4", "$5");

                        // The on/off switches are copied unchanged from entry 0.
                        Constants.IS_FB_Banner_AdsOn = mAdsDTO.getResult().get(0).getBannerAd();
                        Constants.IS_FB_Interstitial_AdsOn = mAdsDTO.getResult().get(0).getInterstitalAd();
                        Constants.IS_FB_Native_AdsOn = mAdsDTO.getResult().get(0).getNativeAd();
                        Constants.IS_FB_RewardedVideo_AdsOn = mAdsDTO.getResult().get(0).getRewardedVideoAds();

                        // Click counts arrive as strings and are parsed as decimal integers. A
                        // value that is not one makes parseInt throw inside this callback, before
                        // the navigation below runs.
                        Constants.FB_NATIVE_COUNT = Integer.parseInt(mAdsDTO.getResult().get(0).getNativeVideoClick());
                        Constants.FB_INTERSTITIAL_COUNT = Integer.parseInt(mAdsDTO.getResult().get(0).getInterstitalAdClick());

                        // Entry 1 feeds the Admob_ fields, and its publisher id is stored whole
                        // rather than split by markers.
                        Constants.Admob_AppId = mAdsDTO.getResult().get(1).getPublisherId();
                        Constants.Admob_Banner_AdsID = between(mAdsDTO.getResult().get(1).getBannerAdId(), "$1", "$2");
                        Constants.Admob_Interstitial_AdsID = between(mAdsDTO.getResult().get(1).getInterstitalAdId(), "$1", "$2");
                        Constants.Admob_RewardedVideo_AdsID = between(mAdsDTO.getResult().get(1).getRewardedVideoAdsId(), "$1", "$2");
                        Constants.Admob_Native_AdsID = between(mAdsDTO.getResult().get(1).getNativeVideoAdsId(), "$1", "$2");

                        Constants.Admob_Banner_AdsID_2 = between(mAdsDTO.getResult().get(1).getBannerAdId(), "$2", "$3");
                        Constants.Admob_Interstitial_AdsID_2 = between(mAdsDTO.getResult().get(1).getInterstitalAdId(), "$2", "$3");
                        Constants.Admob_RewardedVideo_AdsID_2 = between(mAdsDTO.getResult().get(1).getRewardedVideoAdsId(), "$2", "$3");
                        Constants.Admob_Native_AdsID_2 = between(mAdsDTO.getResult().get(1).getNativeVideoAdsId(), "$2", "$3");

                        Constants.Admob_Banner_AdsID_3 = between(mAdsDTO.getResult().get(1).getBannerAdId(), "$3", "$4");
                        Constants.Admob_Interstitial_AdsID_3 = between(mAdsDTO.getResult().get(1).getInterstitalAdId(), "$3", "$4");
                        Constants.Admob_RewardedVideo_AdsID_3 = between(mAdsDTO.getResult().get(1).getRewardedVideoAdsId(), "$3", "$4");
                        Constants.Admob_Native_AdsID_3 = between(mAdsDTO.getResult().get(1).getNativeVideoAdsId(), "$3", "$4");

                        Constants.Admob_Banner_AdsID_4 = between(mAdsDTO.getResult().get(1).getBannerAdId(), "$4", "$5");
                        Constants.Admob_Interstitial_AdsID_4 = between(mAdsDTO.getResult().get(1).getInterstitalAdId(), "$4", "$5");
                        Constants.Admob_RewardedVideo_AdsID_4 = between(mAdsDTO.getResult().get(1).getRewardedVideoAdsId(), "$4", "$5");
                        Constants.Admob_Native_AdsID_4 = between(mAdsDTO.getResult().get(1).getNativeVideoAdsId(), "$4", "$5");

                        Constants.IS_Admob_Banner_AdsOn = mAdsDTO.getResult().get(1).getBannerAd();
                        Constants.IS_Admob_Interstitial_AdsOn = mAdsDTO.getResult().get(1).getInterstitalAd();
                        Constants.IS_Admob_Native_AdsOn = mAdsDTO.getResult().get(1).getNativeAd();
                        Constants.IS_Admob_RewardedVideo_AdsOn = mAdsDTO.getResult().get(1).getRewardedVideoAds();

                        // Entry 2 supplies the StartApp settings, with its id taken whole from the
                        // banner id field. The list therefore needs at least three entries, or get
                        // throws here.
                        Constants.STARTAPP_ID = mAdsDTO.getResult().get(2).getBannerAdId();
                        Constants.IS_STARTAPP_Banner_AdsOn = mAdsDTO.getResult().get(2).getBannerAd();
                        Constants.IS_STARTAPP_Interstitial_AdsOn = mAdsDTO.getResult().get(2).getInterstitalAd();
                        Constants.IS_STARTAPP_Native_AdsOn = mAdsDTO.getResult().get(2).getNativeAd();
                        Constants.IS_STARTAPP_RewardedVideo_AdsOn = mAdsDTO.getResult().get(2).getRewardedVideoAds();

                        // Finishing removes the splash from the back stack, so pressing back in
                        // HomeActivity does not return here.
                        startActivity(new Intent(SplashScreen.this, HomeActivity.class));
                        finish();
                    } else {
                        // Reached when the body is null, which Retrofit returns for non-2xx
                        // responses, or when the status is anything but 1. The Constants fields
                        // keep whatever values they already had.
                        Toast.makeText(SplashScreen.this, getString(R.string.api_error), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(SplashScreen.this, HomeActivity.class));
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<AdsResponseDTO> call, Throwable t) {
                    // A failed request is logged and shown, and the app moves on with the default
                    // settings.
                    Log.e(TAG, "onFailure: " + t.getMessage() + t.getLocalizedMessage());
                    call.cancel();
                    Toast.makeText(SplashScreen.this, getString(R.string.api_error), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(SplashScreen.this, HomeActivity.class));
                    finish();
                }
            });

        }else {
            Toast.makeText(SplashScreen.this, "Please check your internet connection And Restart App", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a separate Retrofit instance from the Base_Url_CHAT string resource and queues an
     * upcoming-matches request. Both callbacks are empty, so the result is ignored, and any
     * exception thrown while building or queueing the call is swallowed by the catch.
     */
    private void mTempCall() {
        try {
            if (checkInternetConnection()) {
                Retrofit retrofit = retrofitCall(getString(R.string.Base_Url_CHAT));
                ApiCall apiCall = retrofit.create(ApiCall.class);
                Call<GetUpcomingMatchesPojo> call = apiCall.getUpcomingMatches();
                call.enqueue(new Callback<GetUpcomingMatchesPojo>() {
                    @Override
                    public void onResponse(Call<GetUpcomingMatchesPojo> call, Response<GetUpcomingMatchesPojo> response) {

                    }

                    @Override
                    public void onFailure(Call<GetUpcomingMatchesPojo> call, Throwable t) {

                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Finds the first a and the last b in value and returns the text strictly between them. It
     * returns an empty string when a is missing, when b is missing, or when b does not start after
     * the end of a. value must not be null, since indexOf is called on it directly.
     */
    static String between(String value, String a, String b) {
        // Return a substring between the two strings.
        int posA = value.indexOf(a);
        if (posA == -1) {
            return "";
        }
        // Because the last b is used, a repeated end marker widens the slice. For example,
        // "$1x$2y$2" with $1 and $2 gives "x$2y".
        int posB = value.lastIndexOf(b);
        if (posB == -1) {
            return "";
        }
        int adjustedPosA = posA + a.length();
        // Covers a b that appears only before a, or that starts right where a ends. For example,
        // "$2$1" with $1 and $2 gives posA 2, adjustedPosA 4 and posB 0, so the result is empty.
        if (adjustedPosA >= posB) {
            return "";
        }
        // Slices from the end of a up to, but not including, the start of b.
        return value.substring(adjustedPosA, posB);
    }
}
