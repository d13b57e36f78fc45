package com.miletra.utility;

import com.miletra.Activity.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit of the ad settings service that APIInterface describes. Its base URL is the string
 * resource Ads_Base_Url.
 */
public class APIClient {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(CricStar.getInstance().getString(R.string.Ads_Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
