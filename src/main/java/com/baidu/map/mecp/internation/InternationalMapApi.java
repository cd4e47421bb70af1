/*
 * Sends signed requests for foreign-city information and unsigned requests for exchange rates, and
 * opens map-app pages for the results. Both kinds of request are posted asynchronously. Their
 * replies reach one shared listener slot through two handler fields. City results also get their
 * five action URLs completed before delivery. The launch methods and URL generators append a "src"
 * parameter built from the host package name, so init must supply a Context first. Until then,
 * every launch returns false and every generated URL is "".
 */
package com.baidu.map.mecp.internation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.map.mecp.a.SdkSettings;
import com.baidu.map.mecp.c.a.LaunchCounter;
import com.baidu.map.mecp.http.AsyncHttpClient;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.util.ActionUtil;
import com.baidu.map.mecp.util.LogUtil;
import com.baidu.map.mecp.util.MapAppUtil;
import com.baidu.map.mecp.util.SdkUtil;
import com.baidu.map.mecp.util.SystemInfo;

import java.util.HashMap;
import java.util.List;

/**
 *
 *<p>title : 国际化服务</p>
 *<p>description : 海外开放基础服务对外接口类</p>
 */
public class InternationalMapApi {
	/**
	 * The five action names below are passed to LaunchCounter.getInstance().countLaunch(...) after
	 * every launch attempt, whether or not a page was opened.
	 */
	private static final String INTERNATION_NEARBY_ACTION = "internation_nearby";
	private static final String INTERNATION_RATE_ACTION = "internation_rate";
	private static final String INTERNATION_ORALLANGUAGE_ACTION = "internation_orallanguage";
	private static final String INTERNATION_HOTSPOT_ACTION = "internation_hotspot";
	private static final String INTERNATION_CITYNEARYBY_ACTION = "internation_citynearby";
	/**
	 * Set only by init and read by every launch and generate method. While it is null, none of
	 * them builds a URL or starts an activity.
	 */
	private Context mContext;
	/**
	 * Single slot shared by both handlers. Registering a listener replaces the previous one. It is
	 * read when a reply arrives, not when the request is sent, so changing it while a request is
	 * in flight changes who receives that reply.
	 */
	private OnGetForeignCityListener mForeignCityInfoListener = null;
	/**
	 * Reply handler for getInternationalizationInfo. Status 0 means the city was parsed, and -1
	 * means the parser returned null.
	 */
	private HttpClient.ProtoResultCallback mForeignCityRespHandler = new HttpClient.ProtoResultCallback() {
		@Override
		public void onSuccess(String response) {
			// An empty reply returns before the listener is consulted, so the caller gets no
			// callback at all for it.
			if (TextUtils.isEmpty(response)) {
				LogUtil.debug("mForeignCityRespHandler->onSuccess(), resp is empty");
				return;
			}
			LogUtil.debug(response);
			// URL completion runs only for a non-null city, and only while a listener is
			// registered.
			ForeignCity city = InternationParser.parseGetInfoResp(response);
			if (mForeignCityInfoListener != null) {
				if (city == null) {
					mForeignCityInfoListener.onGetForeignCityInfo(-1, null);
				} else {
				//complete the action urls with the src param before handing the city to the listener.
					city.setForeignCityExploreActionUrl(generateForeignCityExploreActionUrl(city));
					city.setForeignCityRateActionUrl(generateForeignCityRateActionUrl(city));
					city.setForeignCityOralLanguageActionUrl(generateForeignCityOralLanguageActionUrl(city));
					city.setForeignCityHotSpotActionUrl(generateForeignCityHotSpotActionUrl(city));
					city.setForeignCityCityNearbyActionUrl(generateForeignCityCityNearbyActionUrl(city));
				mForeignCityInfoListener.onGetForeignCityInfo(0, city);
				}
			} else {
				LogUtil.debug("listener is null");
			}
		}

		@Override
		public void onFailed(HttpClient.HttpStateError error) {
			if (mForeignCityInfoListener != null)
			{
				// On transport failure the status code is whatever SdkUtil.getErrorCode returns for
				// the error, not the fixed -1 or 0 used above.
				mForeignCityInfoListener.onGetForeignCityInfo(SdkUtil.getErrorCode(error), null);
			}
		}
	};
	/**
	 * Reply handler shared by all four getExchangeRate overloads. Status 0 carries the parsed
	 * list, and 2 means the parser returned null. Unlike the city handler, an empty reply is
	 * passed to the parser rather than dropped.
	 */
	private HttpClient.ProtoResultCallback mExchangeRateRespHandler = new HttpClient.ProtoResultCallback() {
		@Override
		public void onSuccess(String response) {
			if (mForeignCityInfoListener != null) {
				// Parsing happens only when a listener is registered, so a reply with no listener
				// is discarded unparsed.
				List<ExchangeRateData> data = InternationParser.parseExchangeRateDataResp(response);
				if (data != null)
					mForeignCityInfoListener.onGetExchangeRate(0, data);
				else
					mForeignCityInfoListener.onGetExchangeRate(2, null);
			}
		}

		@Override
		public void onFailed(HttpClient.HttpStateError error) {
			// Any exception thrown by SdkUtil.getErrorCode or by the listener is printed and
			// swallowed here. The city handler's onFailed has no such guard.
			try{
				if (mForeignCityInfoListener != null)
				{
					mForeignCityInfoListener.onGetExchangeRate(SdkUtil.getErrorCode(error), null);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Private so that the Holder field is the only instance.
	 */
	private InternationalMapApi(){
		
	}
	
	/**
	 * 获取实例
	 */
	public static InternationalMapApi getInstance(){
		return Holder.Instance;
	}

	/**
	 * Stores the given context as is. Call it before any launch method or any
	 * getInternationalizationInfo reply, since the URL generators also need it.
	 */
	public void init(Context context) {
		mContext = context;
	}
	
	/**
	 * 获取海外城市数据资讯
	 * @param lat  
	 * 				维度
	 * @param lon  
	 * 				经度
	 * @Param cityName 
	 * 				客户端请求的真实城市名称
	 * @return  
	 * 				当前时否调用成功。成功并不代表获得数据。
	 */
	public boolean getInternationalizationInfo(Double lat, Double lon,
			String cityName) 
	{
		// Delegates with a null country code, which the four-argument overload sends as "".
		return getInternationalizationInfo(lat, lon, cityName, null);
	}


	/**
	 * 获取海外城市数据资讯
	 * @param lat  
	 * 				维度
	 * @param lon  
	 * 				经度
	 * @Param cityName 
	 * 				客户端请求的真实城市名称
	 * @param countryCode
	 * 				客户端请求的真实国家编号，如：美国的编号为us
	 * @return  
	 * 				当前时否调用成功。成功并不代表获得数据。
	 */
	public boolean getInternationalizationInfo(Double lat, Double lon,
			String cityName, String countryCode) 
	{
		HashMap<String,String> params = new HashMap<String, String>();
		// Coordinates are sent only as a pair. If either one is null, both keys are sent as "".
		// For example, lat 39.9 and lon 116.4 become the strings "39.9" and "116.4" through string
		// concatenation.
		if(lat !=null && lon !=null)
		{
			params.put("lon", lon.doubleValue() + "");
			params.put("lat", lat.doubleValue() + "");
		}
		else
		{
			params.put("lon", "");
			params.put("lat", "");
		}
		// Null names and codes are replaced with "" so that every key is present in the map that
		// gets signed.
		cityName = (null==cityName) ? "": cityName;
		params.put("cityName", cityName);
		countryCode = (null==countryCode) ? "": countryCode;
		params.put("countryCode", countryCode);
		params.put("oem", "huawei");
		params.put("mpk", SystemInfo.packageName);
		params.put("mb", Build.PRODUCT);
		params.put("os", "android" + Build.VERSION.RELEASE);
		params.put("sdkVer", "1.3.2");
		params.put("cuid",SdkSettings.getInstance().getCuid());
		// SdkUtil.sign receives the map before the "sign" entry exists, so any parameter added
		// after this line is not part of its input.
		String sign = SdkUtil.sign(params, "YOUR_SIGN_KEY");
		// The signature is the last entry added. Adding another parameter before SdkUtil.sign
		// changes the signature input.
		params.put("sign",sign);
		LogUtil.debug(sign);
		// The call returns immediately, and the reply arrives later in mForeignCityRespHandler.
		AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getInternationalizationInfo", params, mForeignCityRespHandler);
		
		// Always true once the post is issued. Data and errors arrive only through the registered
		// listener.
		return true;
	}

	
	/**
	 * 根据输入的位置坐标点，获取该位置对应的国家的货币类型和汇率，比如，日本。
	 * @param destLatitude 目的地纬度
	 * @param destLongitude 目的地经度
	 * @return boolean, 是否调用成功。
	 */
	public boolean getExchangeRate(double destLatitude, double destLongitude)
	{
		// None of the four getExchangeRate overloads adds a "sign" entry, unlike
		// getInternationalizationInfo.
		HashMap<String, String> params = new HashMap<String, String>();
		// The values sent are what SdkUtil.wgs84ToBd09 returns under "latitude" and "longitude",
		// not the raw arguments. Both keys must be present, or unboxing the missing value throws.
		HashMap<String, Double> latLng = SdkUtil.wgs84ToBd09(destLatitude, destLongitude);
		params.put("destLatitude", Double.toString(latLng.get("latitude")));
		params.put("destLongitude", Double.toString(latLng.get("longitude")));
		params.put("oem", "huawei");
		params.put("mpk", SystemInfo.packageName);
		params.put("mb", Build.PRODUCT);
		params.put("os", "android" + Build.VERSION.RELEASE);
		params.put("sdkVer", "1.3.2");
		params.put("cuid",SdkSettings.getInstance().getCuid());
		// All four overloads post to the same handler, so the listener cannot tell from the
		// callback which call a reply belongs to.
		AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getExchangeRate", params, mExchangeRateRespHandler);
		return true;
	}

	/**
	 * 根据输入的目的地城市名称，获取该城市对应国家的货币类型和汇率，比如，日本。
	 * @param destCityName 目的地城市名称（中文）
	 * @param destCountryCode 目的地城市所在国家的国家编码，例如：中国——cn，日本——jp，美国——us
	 * @return boolean, 是否调用成功。
	 */
	public boolean getExchangeRate(String destCityName, String destCountryCode)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// Both values are put as given, null included, whereas the four-string overload
		// substitutes "" for null.
		params.put("destCity", destCityName);
		params.put("destCountryCode", destCountryCode);
		params.put("oem", "huawei");
		params.put("mpk", SystemInfo.packageName);
		params.put("mb", Build.PRODUCT);
		params.put("os", "android" + Build.VERSION.RELEASE);
		params.put("sdkVer", "1.3.2");
		params.put("cuid",SdkSettings.getInstance().getCuid());
		AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getExchangeRate", params, mExchangeRateRespHandler);
		return true;
	}

	/**
	 * 根据输入的原始地和目的地位置坐标点，获取不同国家之间的货币类型和汇率，比如，日本到中国。
	 * @param oriLatitude 原始地纬度
	 * @param oriLongitude 原始地经度
	 * @param destLatitude 目的地纬度
	 * @param destLongitude 目的地经度
	 * @return boolean, 是否调用成功。
	 */
	public boolean getExchangeRate(double oriLatitude, double oriLongitude, double destLatitude, double destLongitude)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// Each point is converted separately, and the converted values are what get sent.
		HashMap<String, Double> oriLatLng = SdkUtil.wgs84ToBd09(oriLatitude, oriLongitude);
		HashMap<String, Double> destLatLng = SdkUtil.wgs84ToBd09(destLatitude, destLongitude);
		params.put("oriLatitude", Double.toString(oriLatLng.get("latitude")));
		params.put("oriLongitude", Double.toString(oriLatLng.get("longitude")));
		params.put("destLatitude", Double.toString(destLatLng.get("latitude")));
		params.put("destLongitude", Double.toString(destLatLng.get("longitude")));
		params.put("oem", "huawei");
		params.put("mpk", SystemInfo.packageName);
		params.put("mb", Build.PRODUCT);
		params.put("os", "android" + Build.VERSION.RELEASE);
		params.put("sdkVer", "1.3.2");
		params.put("cuid",SdkSettings.getInstance().getCuid());
		AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getExchangeRate", params, mExchangeRateRespHandler);
		return true;
	}

	/**
	 * 根据输入的原始地和目的地城市名称，获取不同国家之间的货币类型和汇率，比如，日本到中国。
	 * @param oriCityName 原始地城市名称（中文）
	 * @param oriCountryCode 原始地城市所在国家的国家编码，例如：日本——jp
	 * @param destCityName 目的地城市名称（中文）
	 * @param destCountryCode 目的地城市所在国家的国家编码，例如：中国——cn
	 * @return boolean, 是否调用成功。
	 */
	public boolean getExchangeRate(String oriCityName,  String oriCountryCode,String destCityName, String destCountryCode)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// Null arguments become "" so that all four keys are always present.
		params.put("oriCity", (oriCityName != null) ? oriCityName : "");
		params.put("oriCountryCode", (oriCountryCode != null) ? oriCountryCode : "");
		params.put("destCity", (destCityName != null) ? destCityName : "");
		params.put("destCountryCode", (destCountryCode != null) ? destCountryCode : "");
		params.put("oem", "huawei");
		params.put("mpk", SystemInfo.packageName);
		params.put("mb", Build.PRODUCT);
		params.put("os", "android" + Build.VERSION.RELEASE);
		params.put("sdkVer", "1.3.2");
		params.put("cuid",SdkSettings.getInstance().getCuid());
		AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getExchangeRate", params, mExchangeRateRespHandler);
		return true;
	}


	/**
	 * 调用此方法后，在getInternationalizationInfo方法异步返回后，将返回getInternationalizationInfo方法调用结果。
	 * @param listener 接口调用完成后数据返回监听器
	 */	
	public void registerOnGetForeignCityListener(OnGetForeignCityListener listener){
		
		// Replaces any listener registered earlier. Only one listener receives results at a time.
		mForeignCityInfoListener = listener;
	}

	/**
	 * 反注册，即将已注册的监听器去掉。反注册后，将不再有对应的回调。
	 * 如果调用getInternationalizationInfo()之后不想继续获取国际化服务数据了，
	 * 比如：即使国际化服务返回数据，由于Activity等页面已经关闭，客户端也不需要
	 * 接受请求得到的数据了，可以进行反注册。此方法适用于getInternationalizationInfo()、getExchangeRate()后没有拿到数据之前调用
	 */
	
	public void unRegisterOnGetForeignCityListener(){
		// Both handlers check for null when a reply arrives, so replies already in flight are
		// dropped after this call.
		mForeignCityInfoListener = null;
	}
	
	/**
	 * The result is true only when an activity start was requested. The launch is counted either
	 * way.
	 */
	public boolean launchNearbyAction(ForeignCity foreignCity){
		
		boolean success = false;
		// A page opens only if ActionUtil.isMapAppAction accepts the action and
		// MapAppUtil.isMapAppInstalled returns true. hasNearbyAction checks only that the action is
		// non-empty, so it can be true while this returns false.
		if(mContext!=null && foreignCity!=null && ActionUtil.isMapAppAction(foreignCity.getNearbyAction())&&
				MapAppUtil.isMapAppInstalled(mContext))
		{
			StringBuilder uriString = new StringBuilder();
			uriString.append(foreignCity.getNearbyAction()).append("&").append("src=").append(mContext.getPackageName())
			.append(".international").append(".nearbypage");
			String api = uriString.toString();
			LogUtil.debug("nearby api="+api);
	        Intent i = new Intent();
	        i.setData(Uri.parse(api));
	        // Needed because mContext may not be an Activity, and Android requires
	        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        mContext.startActivity(i);
	        success = true;
		}else Log.d("", "context is null or api is invalid!");
		LaunchCounter.getInstance().countLaunch(INTERNATION_NEARBY_ACTION);
        return success;
	}
	/**
	 * Built from the nearby action with the same ".nearbypage" source, so it equals the URL
	 * launchNearbyAction opens. Returns "" when mContext is null or ActionUtil.isMapAppAction
	 * rejects the action.
	 */
	private String generateForeignCityExploreActionUrl(ForeignCity foreignCity){
		String resultApi = "";
		if(mContext!=null && foreignCity!=null && ActionUtil.isMapAppAction(foreignCity.getNearbyAction()))
		{
			StringBuilder uriString = new StringBuilder();
			uriString.append(foreignCity.getNearbyAction()).append("&").append("src=").append(mContext.getPackageName())
			.append(".international").append(".nearbypage");
			resultApi = uriString.toString();
			LogUtil.debug("nearby api="+resultApi);
		}else Log.d("", "context is null or api is invalid!");
		return resultApi;
	}
	
	/**
	 * True for any non-empty action. It does not check mContext or ActionUtil.isMapAppAction, so a
	 * launch can still return false.
	 */
	public boolean hasNearbyAction(ForeignCity foreignCity)
	{
		boolean hasNearby = false;
		if(foreignCity !=null && !TextUtils.isEmpty(foreignCity.getNearbyAction()))
		{
			hasNearby = true;
		}
		return hasNearby;
	}
	
	/**
	 * Opens the rate page from an exchange-rate result rather than from a city, using the same
	 * ".rate" source and the same launch counter as the ForeignCity overload.
	 */
	public boolean launchRateAction(ExchangeRateData exchangeRateData)
	{
		boolean success = false;
		if(mContext!=null && exchangeRateData!=null && ActionUtil.isMapAppAction(exchangeRateData.getExchangeRateUrl()) &&
				MapAppUtil.isMapAppInstalled(mContext))
		{
			StringBuilder uriString = new StringBuilder();
			uriString.append(exchangeRateData.getExchangeRateUrl()).append("&").append("src=").append(mContext.getPackageName())
			.append(".international").append(".rate");
			String api = uriString.toString();
			LogUtil.debug("rate api="+api);
	        Intent i = new Intent();
	        i.setData(Uri.parse(api));
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        mContext.startActivity(i);
	        success = true;
		}else Log.d("", "context is null or api is invalid!");
		LaunchCounter.getInstance().countLaunch(INTERNATION_RATE_ACTION);
        return success;
	}

	/**
	 * Same flow as the ExchangeRateData overload, but it reads the city's rate action.
	 */
	public boolean launchRateAction(ForeignCity foreignCity)
	{
		boolean success = false;
		if (mContext != null && foreignCity != null && ActionUtil.isMapAppAction(foreignCity.getRateAction()) && MapAppUtil.isMapAppInstalled(mContext))
		{
			StringBuilder uriString = new StringBuilder();
			uriString.append(foreignCity.getRateAction()).append("&").append("src=").append(mContext.getPackageName())
					.append(".international").append(".rate");
			String api = uriString.toString();
			LogUtil.debug("rate api=" + api);
			Intent i = new Intent();
			i.setData(Uri.parse(api));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
			success = true;
		}
		else Log.d("", "context is null or api is invalid!");
		LaunchCounter.getInstance().countLaunch(INTERNATION_RATE_ACTION);
		return success;
	}

	/**
	 * On success, it yields the same URL that launchRateAction(ForeignCity) opens.
	 */
	private String generateForeignCityRateActionUrl(ForeignCity foreignCity){
		String resultApi = "";
		// Besides ActionUtil.isMapAppAction, this generator also needs
		// MapAppUtil.isMapAppInstalled(mContext) to be true. Otherwise the rate URL stays "".
		if(mContext!=null && foreignCity!=null && ActionUtil.isMapAppAction(foreignCity.getRateAction()) &&
				MapAppUtil.isMapAppInstalled(mContext))
		{
			StringBuilder uriString = new StringBuilder();
			uriString.append(foreignCity.getRateAction()).append("&").append("src=").append(mContext.getPackageName())
			.append(".international").append(".rate");
			resultApi = uriString.toString();
			LogUtil.debug("rate api="+resultApi);
		}else Log.d("", "context is null or api is invalid!");
        return resultApi;
	}
	
	/**
	 * True for a non-empty rate URL. Whether launching succeeds still depends on mContext,
	 * ActionUtil.isMapAppAction and the install check.
	 */
	public boolean hasRateAction(ExchangeRateData exchangeRateData)
	{
		boolean hasAction = false;
		if(exchangeRateData!=null &&!TextUtils.isEmpty(exchangeRateData.getExchangeRateUrl()))
		{
			hasAction = true;
		}
		return hasAction;
	}

	/**
	 * Checks only that the city's rate action is non-empty.
	 */
	public boolean hasRateAction(ForeignCity foreignCity)
	{
		boolean hasAction = false;
		if(foreignCity!=null &&!TextUtils.isEmpty(foreignCity.getRateAction()))
		{
			hasAction = true;
		}
		return hasAction;
	}
	/**
	 * Same gating as the other launches, with the ".oralLanguage" source suffix.
	 */
	public boolean launchOralLanguageAction(ForeignCity foreignCity){
		
		boolean success = false;
		if(mContext!=null && foreignCity!=null && ActionUtil.isMapAppAction(foreignCity.getOralLanguageAction()) &&
				MapAppUtil.isMapAppInstalled(mContext))
		{
			StringBuilder uriString = new StringBuilder();
			uriString.append(foreignCity.getOralLanguageAction()).append("&").append("src=").append(mContext.getPackageName())
			.append(".international").append(".oralLanguage");
			String api = uriString.toString();
			LogUtil.debug("oralLanguage api="+api);
	        Intent i = new Intent();
	        i.setData(Uri.parse(api));
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        mContext.startActivity(i);
	        success = true;
		}else Log.d("", "context is null or api is invalid!");
		LaunchCounter.getInstance().countLaunch(INTERNATION_ORALLANGUAGE_ACTION);
        return success;
	}
	/**
	 * Unlike the oral-language launch, this needs no installed map app, so the URL can be
	 * non-empty even when launching would fail.
	 */
	private String generateForeignCityOralLanguageActionUrl(ForeignCity foreignCity){
		String resultApi = "";
		if(mContext!=null && foreignCity!=null && ActionUtil.isMapAppAction(foreignCity.getOralLanguageAction()))
		{
			StringBuilder uriString = new StringBuilder();
			uriString.append(foreignCity.getOralLanguageAction()).append("&").append("src=").append(mContext.getPackageName())
			.append(".international").append(".oralLanguage");
			resultApi = uriString.toString();
			LogUtil.debug("oralLanguage api="+resultApi);
		}else Log.d("", "context is null or api is invalid!");
		return resultApi;
	}
	
	/**
	 * Checks only that the action is non-empty. It does not validate the action the way launching
	 * does.
	 */
	public boolean hasOralLanguageAction(ForeignCity foreignCity){
		boolean hasOralLanguage = false;
		if(foreignCity != null && !TextUtils.isEmpty(foreignCity.getOralLanguageAction()))
		{
			hasOralLanguage = true;
		}
		return hasOralLanguage;
	}
	
	public boolean launchHotSpotAction(ForeignCity foreignCity){
		
		boolean success = false;
		if(mContext!=null && foreignCity!=null && ActionUtil.isMapAppAction(foreignCity.getHotSpotAction()) &&
				MapAppUtil.isMapAppInstalled(mContext))
		{
			Uri ut = Uri.parse(foreignCity.getHotSpotAction());
			String hotSpotIntenParam = "";
			String cpath = ut.getPath();
			if(cpath.contains("map/component"))
			{
				hotSpotIntenParam = ".tripadvisor";
			}
			else hotSpotIntenParam = ".hotSpotlist";
			StringBuilder uriString = new StringBuilder();
			uriString.append(foreignCity.getHotSpotAction()).append("&").append("src=").append(mContext.getPackageName())
			.append(".international").append(hotSpotIntenParam);
			String api = uriString.toString();
			LogUtil.debug("hotspot api="+api);
	        Intent i = new Intent();
	        i.setData(Uri.parse(api));
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        mContext.startActivity(i);
	        success = true;
		}else Log.d("", "context is null or api is invalid!");
		LaunchCounter.getInstance().countLaunch(INTERNATION_HOTSPOT_ACTION);
        return success;
	}
	
	/**
	 * Uses the same path rule as launchHotSpotAction, so both produce the same URL for a given
	 * action, but without the install check.
	 */
	private String generateForeignCityHotSpotActionUrl(ForeignCity foreignCity){
		String resultApi = "";
		if(mContext!=null && foreignCity!=null && ActionUtil.isMapAppAction(foreignCity.getHotSpotAction()))
		{
			Uri ut = Uri.parse(foreignCity.getHotSpotAction());
			String hotSpotIntenParam = "";
			String cpath = ut.getPath();
			if(cpath.contains("map/component"))
			{
				hotSpotIntenParam = ".tripadvisor";
			}
			else hotSpotIntenParam = ".hotSpotlist";
			StringBuilder uriString = new StringBuilder();
			uriString.append(foreignCity.getHotSpotAction()).append("&").append("src=").append(mContext.getPackageName())
			.append(".international").append(hotSpotIntenParam);
			resultApi = uriString.toString();
			LogUtil.debug("hotspot api="+resultApi);
		}else Log.d("", "context is null or api is invalid!");
		return resultApi;
	}
	
	/**
	 * Checks only that the hot-spot action is non-empty.
	 */
	public boolean hasHotSpotAction(ForeignCity foreignCity){
		boolean hasHotSpot = false;
		if(foreignCity!=null && !TextUtils.isEmpty(foreignCity.getHotSpotAction()))
		{
			hasHotSpot = true;
		}
		return hasHotSpot;
	}
	
	/**
	 * Same gating as the other launches, with the ".cityNearbysearch" source suffix.
	 */
	public boolean launchCityNearbyAction(ForeignCity foreignCity){
		
		boolean success = false;
		if(mContext!=null && foreignCity!=null && ActionUtil.isMapAppAction(foreignCity.getCityNearbyAction()) &&
				MapAppUtil.isMapAppInstalled(mContext))
		{
			StringBuilder uriString = new StringBuilder();
			uriString.append(foreignCity.getCityNearbyAction()).append("&").append("src=").append(mContext.getPackageName())
			.append(".international").append(".cityNearbysearch");
			String api = uriString.toString();
			LogUtil.debug("citynearby api="+api);
	        Intent i = new Intent();
	        i.setData(Uri.parse(api));
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        mContext.startActivity(i);
	        success = true;
		}else Log.d("", "context is null or api is invalid!");
		LaunchCounter.getInstance().countLaunch(INTERNATION_CITYNEARYBY_ACTION);
        return success;
	}
	
	/**
	 * Builds the URL that launchCityNearbyAction opens, and it is stored on the city before
	 * delivery. It has no install check.
	 */
	private String generateForeignCityCityNearbyActionUrl(ForeignCity foreignCity){
		String resultApi = "";
		if(mContext!=null && foreignCity!=null && ActionUtil.isMapAppAction(foreignCity.getCityNearbyAction()))
		{
			StringBuilder uriString = new StringBuilder();
			uriString.append(foreignCity.getCityNearbyAction()).append("&").append("src=").append(mContext.getPackageName())
			.append(".international").append(".cityNearbysearch");
			resultApi = uriString.toString();
			LogUtil.debug("citynearby api="+resultApi);
		}else Log.d("", "context is null or api is invalid!");
		return resultApi;
	}
	
	/**
	 * Checks only that the city-nearby action is non-empty.
	 */
	public boolean hasCityNearbyAction(ForeignCity foreignCity){
		boolean hasCityNearby = false;
		if(foreignCity!=null && !TextUtils.isEmpty(foreignCity.getCityNearbyAction()))
		{
			hasCityNearby = true;
		}
		return hasCityNearby;
	}
	
	/**
	 * The JVM initializes this class on the first getInstance call, which creates the single
	 * instance lazily and once, under class-initialization locking.
	 */
	private static class Holder{
		private final static InternationalMapApi Instance = new InternationalMapApi();
	}
}
