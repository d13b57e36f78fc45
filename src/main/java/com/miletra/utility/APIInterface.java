/*
 * Declares three Retrofit form-encoded POST endpoints, resolved against the base URL of the
 * Retrofit instance that creates this interface. Each endpoint sends a package_name form field.
 */
package com.miletra.utility;

import com.miletra.DataModel.ResponseBannerData;
import com.miletra.model.AdsResponseDTO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIInterface {
	@FormUrlEncoded
	@POST("api/services/getDataByPackageName")
	Call<AdsResponseDTO> GetAdsResponce(@Field("package_name") String package_name);

	@FormUrlEncoded
	@POST("api/services/listBanner")
	Call<ResponseBannerData> GetBannerResponce(@Field("package_name") String package_name);

	/**
	 * Also posts device_token, and the reply is parsed into ResponseNotiFicationToken.
	 */
	@FormUrlEncoded
	@POST("api/services/addDeviceToken")
	Call<ResponseNotiFicationToken> GetNotiFicationResponce(@Field("package_name") String package_name, @Field("device_token") String deviceToken);
}
