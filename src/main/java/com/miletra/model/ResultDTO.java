/*
 * Holds sixteen string values behind plain getters and setters, with no checks or conversion. It
 * implements Serializable, so an instance can travel whole through Java serialization. toString
 * prints every field for logging.
 */
package com.miletra.model;

import java.io.Serializable;

public class ResultDTO implements Serializable {

	/**
	 * Every field is a String, even those named like flags or click values such as show_flag and
	 * interstital_ad_click, so callers must parse them; any field never set stays null.
	 */
	private String id;
	private String package_name;
	private String application_name;
	private String publisher_id;
	private String interstital_ad_id;
	private String interstital_ad;
	private String interstital_ad_click;
	private String banner_ad;
	private String banner_ad_id;
	private String rewarded_video_ads;
	private String rewarded_video_ads_id;
	private String rewarded_video_click;
	private String native_ad;
	private String native_video_ads_id;
	private String native_video_click;
	private String show_flag;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	/**
	 * The accessors use camelCase names while the field keeps the name package_name; toString and
	 * any direct field reflection see the snake_case name, not packageName.
	 */
	public void setPackageName(String package_name){
		this.package_name = package_name;
	}

	public String getPackageName(){
		return package_name;
	}

	public void setApplicationName(String application_name){
		this.application_name = application_name;
	}

	public String getApplicationName(){
		return application_name;
	}

	public void setPublisherId(String publisher_id){
		this.publisher_id = publisher_id;
	}

	public String getPublisherId(){
		return publisher_id;
	}

	public void setInterstitalAdId(String interstital_ad_id){
		this.interstital_ad_id = interstital_ad_id;
	}

	public String getInterstitalAdId(){
		return interstital_ad_id;
	}

	public void setInterstitalAd(String interstital_ad){
		this.interstital_ad = interstital_ad;
	}

	public String getInterstitalAd(){
		return interstital_ad;
	}

	public void setInterstitalAdClick(String interstital_ad_click){
		this.interstital_ad_click = interstital_ad_click;
	}

	public String getInterstitalAdClick(){
		return interstital_ad_click;
	}

	public void setBannerAd(String banner_ad){
		this.banner_ad = banner_ad;
	}

	public String getBannerAd(){
		return banner_ad;
	}

	public void setBannerAdId(String banner_ad_id){
		this.banner_ad_id = banner_ad_id;
	}

	public String getBannerAdId(){
		return banner_ad_id;
	}

	public void setRewardedVideoAds(String rewarded_video_ads){
		this.rewarded_video_ads = rewarded_video_ads;
	}

	public String getRewardedVideoAds(){
		return rewarded_video_ads;
	}

	public void setRewardedVideoAdsId(String rewarded_video_ads_id){
		this.rewarded_video_ads_id = rewarded_video_ads_id;
	}

	public String getRewardedVideoAdsId(){
		return rewarded_video_ads_id;
	}

	public void setRewardedVideoClick(String rewarded_video_click){
		this.rewarded_video_click = rewarded_video_click;
	}

	public String getRewardedVideoClick(){
		return rewarded_video_click;
	}

	public void setNativeAd(String native_ad){
		this.native_ad = native_ad;
	}

	public String getNativeAd(){
		return native_ad;
	}

	public void setNativeVideoAdsId(String native_video_ads_id){
		this.native_video_ads_id = native_video_ads_id;
	}

	public String getNativeVideoAdsId(){
		return native_video_ads_id;
	}

	public void setNativeVideoClick(String native_video_click){
		this.native_video_click = native_video_click;
	}

	public String getNativeVideoClick(){
		return native_video_click;
	}

	/**
	 * Stored as given: nothing limits show_flag to particular values, and an empty string is kept
	 * as is rather than treated as unset.
	 */
	public void setShowFlag(String show_flag){
		this.show_flag = show_flag;
	}

	public String getShowFlag(){
		return show_flag;
	}

	/**
	 * Lists all sixteen fields in declaration order, each wrapped in single quotes; a null field
	 * prints as the word null inside the quotes. For example, with only id set to "7", the output
	 * begins ResultDTO{id = '7',package_name = 'null', and ends ,show_flag = 'null'}.
	 */
	@Override
 	public String toString(){
		return 
			"ResultDTO{" + 
			"id = '" + id + '\'' + 
			",package_name = '" + package_name + '\'' + 
			",application_name = '" + application_name + '\'' + 
			",publisher_id = '" + publisher_id + '\'' + 
			",interstital_ad_id = '" + interstital_ad_id + '\'' + 
			",interstital_ad = '" + interstital_ad + '\'' + 
			",interstital_ad_click = '" + interstital_ad_click + '\'' + 
			",banner_ad = '" + banner_ad + '\'' + 
			",banner_ad_id = '" + banner_ad_id + '\'' + 
			",rewarded_video_ads = '" + rewarded_video_ads + '\'' + 
			",rewarded_video_ads_id = '" + rewarded_video_ads_id + '\'' + 
			",rewarded_video_click = '" + rewarded_video_click + '\'' + 
			",native_ad = '" + native_ad + '\'' + 
			",native_video_ads_id = '" + native_video_ads_id + '\'' + 
			",native_video_click = '" + native_video_click + '\'' + 
			",show_flag = '" + show_flag + '\'' + 
			"}";
		}
}
