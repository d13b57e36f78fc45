/*
 * Declares a Retrofit service interface. Each method maps to a relative path that Retrofit
 * resolves against the base URL of the instance that creates it, and returns a Call that can be
 * run at once or enqueued. The user and chat methods send string maps, either as the request body
 * or as query parameters, while the match methods take no arguments.
 */
package com.miletra.network;

import com.miletra.ResponseMatchStatsModel;
import com.miletra.model.chat.ChatLoginModel;
import com.miletra.model.chat.CreateUserModel;
import com.miletra.model.chat.LoginModel;
import com.miletra.model.chat.UserChatMsg;
import com.miletra.model.chat.UsersResponseModel;
import com.miletra.model.newclasss.GetAllPlayersPojo;
import com.miletra.model.newclasss.GetLiveLinePojo;
import com.miletra.model.newclasss.GetUpcomingMatchesPojo;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiCall {
    @Headers("Content-Type:application/json")
    @POST("users/create")
    Call<CreateUserModel> RegisterAPI(@Body Map<String, String> hashMap);

    @Headers("Content-Type:application/json")
    @POST("users/login")
    Call<ChatLoginModel> loginAPI(@Body Map<String, String> hashMap);

    @Headers("Content-Type:application/json")
    @POST("ForgotPassword")
    Call<CreateUserModel> ForgetAPI(@Body Map<String, String> hashMap);

    /**
     * The DELETE carries no body; each map entry becomes a query parameter.
     */
    @Headers({"Content-Type:application/json"})
    @DELETE("chat/deleteChat")
    Call<UsersResponseModel> mDeleteChat(@QueryMap Map<String, String> hashMap);

    @GET("chat/getRecentChats")
    @Headers({"Content-Type:application/json"})
    Call<UsersResponseModel> mGetUserList(@QueryMap Map<String, String> hashMap);

    @GET("chat/getMessages")
    @Headers({"Content-Type:application/json"})
    Call<UserChatMsg> mGetUserChat(@QueryMap Map<String, String> hashMap);

    @Headers({"Content-Type:application/json"})
    @POST("chat/sendMessage")
    Call<LoginModel> mSendChatMessage(@Body Map<String, String> hashMap);

    @GET("upcomingMatches")
    Call<GetUpcomingMatchesPojo> getUpcomingMatches();

    /**
     * The response is a bare JSON array, so it is typed as an ArrayList rather than a wrapper
     * object.
     */
    @GET("LiveLine")
    Call<ArrayList<GetLiveLinePojo>> getLiveLine();

    @GET("GetAllPlayers")
    Call<GetAllPlayersPojo> getAllPlayers();

    /**
     * This is the only POST here with no Content-Type header, so the body's type comes from the
     * converter the Retrofit instance uses.
     */
    @POST("MatchStats")
    Call<ResponseMatchStatsModel> getMatchStats(@Body Map<String, String> hashMap);
}
