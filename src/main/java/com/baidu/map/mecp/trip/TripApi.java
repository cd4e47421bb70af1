/*
 * Provides one shared client for travel, taxi and indoor-location features. Most methods build a
 * parameter map or JSON object with fixed device fields, post it asynchronously to one endpoint
 * under a per-feature method name, and pass a dedicated callback field that parses the reply and
 * forwards it to the listener registered through the matching setter. Other methods build map-app
 * URL scheme strings locally, and openBaiduMapRentCar starts an activity with one.
 * Location-semantic requests share coordinates, floor, place types and a Wi-Fi wait flag through
 * fields, and a main-looper handler may delay sending them. A listener that is null when a reply
 * arrives drops that result.
 */
package com.baidu.map.mecp.trip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.map.mecp.a.SdkSettings;
import com.baidu.map.mecp.http.AsyncHttpClient;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.trip.listener.OnGetIndoorDirectionListener;
import com.baidu.map.mecp.trip.listener.OnGetIndoorMapPoiListener;
import com.baidu.map.mecp.trip.listener.OnGetIndoorNaviListener;
import com.baidu.map.mecp.trip.listener.OnGetTaxiInfoListener;
import com.baidu.map.mecp.trip.listener.OnGetTripResultListener;
import com.baidu.map.mecp.trip.listener.OnGetUserPortraitResultListener;
import com.baidu.map.mecp.trip.listener.OnLocationSemanticListener;
import com.baidu.map.mecp.trip.listener.OnReportUserPortraitListener;
import com.baidu.map.mecp.trip.model.BusStation;
import com.baidu.map.mecp.trip.model.LocationSemantic;
import com.baidu.map.mecp.trip.model.RouteParaOption;
import com.baidu.map.mecp.trip.model.TaxiInfo;
import com.baidu.map.mecp.trip.model.TaxiInfoOption;
import com.baidu.map.mecp.trip.model.Ticket;
import com.baidu.map.mecp.trip.model.TripState;
import com.baidu.map.mecp.util.LogUtil;
import com.baidu.map.mecp.util.ResponseParser;
import com.baidu.map.mecp.util.SdkUtil;
import com.baidu.map.mecp.util.SystemInfo;
import com.baidu.map.mecp.util.a.WifiScan;
import com.baidu.map.mecp.util.a.WifiScanner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出行相关功能实现
 */

public class TripApi{
    /**
     * Each response callback reads its listener field when the reply arrives, not when the request
     * is sent, so calling a setter while a request is in flight changes who receives that reply.
     */
    private OnGetIndoorDirectionListener indoorDirectionListener;
    private OnGetIndoorMapPoiListener indoorMapPoiListener;
    private OnLocationSemanticListener locationSemanticListener;
    private OnGetIndoorNaviListener indoorNaviListener;
    private OnGetTripResultListener tripResultListener;
    private OnGetTaxiInfoListener taxiInfoListener;
    private OnGetUserPortraitResultListener userPortraitlistener;
    private OnReportUserPortraitListener reportUserPortraitListener;
    /**
     * Holds the floor passed to the last getLocationSemantic call, read later by
     * postLocationSemanticReq, possibly after the Wi-Fi delay.
     */
    private String floor = "";
    /**
     * A comma-joined list of place-type codes set only by the overload that takes a PlaceType set.
     * The other overload leaves it unchanged, so a value kept from an earlier call is reused, and
     * null makes postLocationSemanticReq fall back to the shopping-mall code.
     */
    private String mPlaceTypeStr = null;
    /**
     * Converted coordinates read by the keys "longitude" and "latitude". This stays null until the
     * first getLocationSemantic call, and while it is null postLocationSemanticReq sends no
     * coordinates at all.
     */
    private HashMap<String, Double> locationSemanticParams;
    /**
     * Set when a Wi-Fi scan has been started, and cleared by the next postLocationSemanticReq
     * call. That call attaches the latest scan only while this flag is set.
     */
    private boolean isWaitingWifi = false;
    /**
     * Delay in milliseconds, as Handler.postDelayed expects, between starting a Wi-Fi scan and
     * sending the location-semantic request.
     */
    final int WAIT_WIFI_TIME = 2000;
    /**
     * Both thresholds are compared with SdkUtil.getMapAppVersion(). This one gates
     * openBaiduMapRentCar and the other selects the URL form in getIndoorSearchUrl.
     */
    private static final int MIN_RENT_CAR_VERSION = 980;
    private static int MIN_INDOOR_SEARCH_VERSION = 10130;

    /**
     * Holder idiom: the JVM initializes HOLDER, and so creates the single instance, on the first
     * getInstance call, and class initialization is serialized by the language.
     */
    private static class HOLDER {
        private static TripApi mInstance = new TripApi();
    }

    public static TripApi getInstance(){
        return HOLDER.mInstance;
    }

    /**
     * Private, so the HOLDER instance is the only one, and every listener field and every stored
     * request value is shared by all callers.
     */
    private TripApi(){

    }

    /**
     * 获取行程信息，短信内容需匹配支持的格式，结果通过监听器异步返回。
     * @param smsContent 短信内容
     * @return 是否已发出请求
     */
    public boolean getTicketInfo(String smsContent){
        // Empty input is answered synchronously, on the caller's thread, with status 0 and an
        // empty Ticket before returning false. The unsupported-pattern case below does the same.
        if(TextUtils.isEmpty(smsContent)) {
            if(tripResultListener != null) {
                tripResultListener.onGetTicketResult(0, new Ticket());
            }
            return false;
        }

        boolean isSupport = false;
        // Pattern.matches needs the whole message to match a pattern, not just part of it, and the
        // loop stops at the first match. If the configured set is empty, no message is accepted.
        Set<String> supportKeyWord = SdkSettings.getInstance().getTicketPatterns();
        for(String key : supportKeyWord) {
            if(Pattern.matches(key, smsContent)) {
                isSupport = true;
                break;
            }
        }


        if(!isSupport) {
            if(tripResultListener != null) {
                tripResultListener.onGetTicketResult(0, new Ticket());
            }
            return false;
        }

        HashMap<String, Object> ticketParam = new HashMap<String,Object>();
        ticketParam.put("smsContent", smsContent);
        ticketParam.put("oem", "huawei");
        ticketParam.put("mb", Build.PRODUCT);
        ticketParam.put("os", "android" + Build.VERSION.RELEASE);
        ticketParam.put("cuid", SdkSettings.getInstance().getCuid());
        ticketParam.put("sdkVer", "1.3.2");
        ticketParam.put("mpk", SystemInfo.packageName);
        // A return of true only means the request was handed to AsyncHttpClient. The parsed ticket
        // or an error code arrives later through ticketsResponseHandler.
        AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getTripDetail", ticketParam, ticketsResponseHandler);
        return true;
    }


    /**
     * On success the status passed to the listener comes from the parsed Ticket itself, and
     * SdkUtil.uploadLaunchCounts runs even when no listener is set. The failure path does not
     * upload.
     */
    private HttpClient.ProtoResultCallback ticketsResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            Ticket ticket = ResponseParser.parseTicket(result);
            //检测监听对象不为空
            if(tripResultListener != null) {
                tripResultListener.onGetTicketResult(ticket.getStatus(), ticket);
            }
            SdkUtil.uploadLaunchCounts();
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if(tripResultListener != null) {
                // The transport error is turned into an int status with SdkUtil.getErrorCode and
                // paired with an empty Ticket, so the listener always gets a non-null object.
                tripResultListener.onGetTicketResult(SdkUtil.getErrorCode(error), new Ticket());
            }
        }
    };

    /**
     * 获取用户出行信息
     * @param type 出行类型
     * @param fsid 火车车次
     * @param fno 航班号
     * @param mon 月份
     * @param day 几号
     * @param sname 出发地
     * @param ename 目的地
     * @param time 起始时间
     */
    public boolean getTripState(String type, String fsid, String fno, int mon, int day, String sname,
                                      String ename, String time){
        // Only type is checked. The other strings are put into the map as given, and month and day
        // are turned into text, so mon 3 and day 7 are sent as "3" and "7".
        if(TextUtils.isEmpty(type)){
            return false;
        }
        HashMap<String, Object> tripParam = new HashMap<String,Object>();
        tripParam.put("type", type);
        tripParam.put("flightno", fno);
        tripParam.put("trainNumber", fsid);
        tripParam.put("month", String.valueOf(mon));
        tripParam.put("day", String.valueOf(day));
        tripParam.put("sName", sname);
        tripParam.put("eName", ename);
        tripParam.put("sTime", time);
        tripParam.put("oem", "huawei");
        tripParam.put("mb", Build.PRODUCT);
        tripParam.put("os", "android" + Build.VERSION.RELEASE);
        tripParam.put("cuid", SdkSettings.getInstance().getCuid());
        tripParam.put("sdkVer", "1.3.2");
        tripParam.put("mpk", SystemInfo.packageName);
        AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getTripDynamics", tripParam, tripResponseHandler);
        return true;
    }

    /**
     * Mirrors ticketsResponseHandler but reports through onGetTripStateResult and does not upload
     * launch counts.
     */
    private HttpClient.ProtoResultCallback tripResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            TripState tripState = ResponseParser.parseTripState(result);
            //检测监听对象不为空
            if(tripResultListener != null) {
                tripResultListener.onGetTripStateResult(tripState.getStatus(), tripState);
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if(tripResultListener != null) {
                tripResultListener.onGetTripStateResult(SdkUtil.getErrorCode(error), new TripState());
            }
        }
    };

    /**
     * 判断室内图是否支持室内导航
     * @param bid
     * @return
     */
    public boolean isSupportIndoorNavi(String bid) {
        // An empty building id returns false with no listener call. Otherwise the reply comes back
        // through indoorNaviResponseHandler as a state and a supported value.
        if(TextUtils.isEmpty(bid)){
            return false;
        }
        HashMap<String, Object> params = new HashMap<String,Object>();
        params.put("bid", bid);
        params.put("oem", "huawei");
        params.put("mb", Build.PRODUCT);
        params.put("os", "android" + Build.VERSION.RELEASE);
        params.put("cuid", SdkSettings.getInstance().getCuid());
        params.put("sdkVer", "1.3.2");
        params.put("mpk", SystemInfo.packageName);
        AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "isIndoorNavSupported", params, indoorNaviResponseHandler);
        return true;
    }
    private HttpClient.ProtoResultCallback indoorNaviResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            // ResponseParser.parseIndoorNavi returns a map, and its "state" and "supported"
            // entries are forwarded as the two listener arguments.
            HashMap<String,Integer> indoorNav = ResponseParser.parseIndoorNavi(result);
            if(indoorNaviListener != null) {
                indoorNaviListener.onGetIndoorNaviResult(indoorNav.get("state"), indoorNav.get("supported"));
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if(indoorNaviListener != null) {
                // On failure, "supported" is always reported as 0, together with the status from
                // SdkUtil.getErrorCode(error).
                indoorNaviListener.onGetIndoorNaviResult(SdkUtil.getErrorCode(error), 0);
            }
        }
    };

    /**
     *判断室内图是否支持室内路线规划
     * @param bid
     * @return
     */
    public boolean isSupportIndoorDirection(String bid) {
        // Same request shape as isSupportIndoorNavi, differing only in the method name and the
        // callback that receives the reply.
        if(TextUtils.isEmpty(bid)){
            return false;
        }
        HashMap<String, Object> params = new HashMap<String,Object>();
        params.put("bid", bid);
        params.put("oem", "huawei");
        params.put("mb", Build.PRODUCT);
        params.put("os", "android" + Build.VERSION.RELEASE);
        params.put("cuid", SdkSettings.getInstance().getCuid());
        params.put("sdkVer", "1.3.2");
        params.put("mpk", SystemInfo.packageName);
        AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "isIndoorDirectionSupported", params, indoorDirectionResponseHandler);
        return true;
    }
    private HttpClient.ProtoResultCallback indoorDirectionResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            HashMap<String,Integer> indoorDirection = ResponseParser.parseIndoorDirection(result);
            if(indoorDirectionListener != null) {
                indoorDirectionListener.onGetIndoorDirectionResult(indoorDirection.get("state"), indoorDirection.get("supported"));
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if(indoorDirectionListener != null) {
                // As in the navigation case, a failure reports supported as 0 together with the
                // converted error code.
                indoorDirectionListener.onGetIndoorDirectionResult(SdkUtil.getErrorCode(error), 0);
            }
        }
    };

    /**
     * 判断是否是支持室内搜索POI
     * @param bid
     * @return
     */
    public boolean isSupportIndoorMapPoi(String bid) {
        // Third variant of the same building-id check, answered through
        // indoorMapPoiResponseHandler and indoorMapPoiListener.
        if(TextUtils.isEmpty(bid)){
            return false;
        }
        HashMap<String, Object> params = new HashMap<String,Object>();
        params.put("bid", bid);
        params.put("oem", "huawei");
        params.put("mb", Build.PRODUCT);
        params.put("os", "android" + Build.VERSION.RELEASE);
        params.put("cuid", SdkSettings.getInstance().getCuid());
        params.put("sdkVer", "1.3.2");
        params.put("mpk", SystemInfo.packageName);
        AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "isIndoorMapPoiSupported", params, indoorMapPoiResponseHandler);
        return true;

    }

    private HttpClient.ProtoResultCallback indoorMapPoiResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            HashMap<String,Integer> indoorMapPoi = ResponseParser.parseIndoorMapPoi(result);
            if(indoorMapPoiListener != null) {
                indoorMapPoiListener.onGetIndoorMapPoiResult(indoorMapPoi.get("state"), indoorMapPoi.get("supported"));
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if(indoorMapPoiListener != null) {
                indoorMapPoiListener.onGetIndoorMapPoiResult(SdkUtil.getErrorCode(error), 0);
            }
        }
    };

    /**
     * 获取室内关键字检索的页面url
     *
     * @param locSem 位置语义信息
     * @param query  查询关键字
     *
     * @return 返回url Scheme地址
     */
    public String getIndoorSearchUrl(LocationSemantic locSem, String query) {
        // Null input or an empty query gives null. When the chosen branch below cannot be built,
        // the method returns an empty string instead of null.
        if (null == locSem || null == query || query.equals("")) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        // The src tag is the host package name plus ".indoorsearch", for example
        // "com.example.app.indoorsearch".
        String srcFrom = SdkUtil.getContext().getPackageName() + ".indoorsearch";
        // SdkUtil.getMapAppVersion() is compared against version thresholds. openBaiduMapRentCar
        // treats 0 as "not installed", which also falls into the nearby branch here.
        if (SdkUtil.getMapAppVersion() >= MIN_INDOOR_SEARCH_VERSION) {
            //百度地图版本支持室内场景搜索，没有建筑ID时返回空串
            if (locSem.getPoiId() != null && !locSem.getPoiId().equals("")) {
                // Only the query and building name go through Uri.encode. The building id and city
                // name are appended as they are, for example
                // "...scene_search=1&query=coffee&building_id=b1&building_name=...&region=...&src=...".
                buffer.append("baidumap://map/place/search?");
                buffer.append("scene_search=1");
                buffer.append("&query=").append(Uri.encode(query));
                buffer.append("&building_id=").append(locSem.getPoiId());
                if (locSem.getName() != null) {
                    buffer.append("&building_name=").append(Uri.encode(locSem.getName()));
                }
                buffer.append("&region=").append(locSem.getCityName());
                buffer.append("&src=").append(srcFrom);
            }
        } else if (locSem.getLocation() != null) {
            //百度地图版本较低，使用周边检索
            buffer.append("baidumap://map/place/nearby?");
            // Coordinates are written latitude first, without conversion, for example
            // "center=39.9,116.4".
            buffer.append("center=")
                    .append(locSem.getLocation().latitude)
                    .append(",")
                    .append(locSem.getLocation().longitude);
            // The nearby search always uses a fixed 1000 radius, whatever the location's accuracy.
            buffer.append("&radius=1000");
            buffer.append("&query=").append(Uri.encode(query));
            buffer.append("&src=").append(srcFrom);
        }
        LogUtil.debug("getIndoorSearchUrl:" + buffer.toString());
        return buffer.toString();
    }

    /**
     * 获取店务通的页面url
     * locSem 位置语义信息
     *
     * @return 返回店务通的url Scheme地址
     */
    public String getShopGuide(LocationSemantic locSem) {
        // A LocationSemantic without a uid gives null. The uid then fills both the "bid" and "uid"
        // fields below.
        if(locSem == null || locSem.getUid()==null)
            return null;
        String fromTag = SdkUtil.getContext().getPackageName() + ".shopguide";
        StringBuffer buffer = new StringBuffer();
        StringBuffer realUrl = new StringBuffer();
        // The https page address is appended after "url=" without encoding. Only the keys and
        // values inside the params object are URL-encoded, while the braces, colons and commas
        // stay literal.
        buffer.append("baidumap://map/cost_share?url=");
        buffer.append("https://client.map.baidu.com/shoppingmall/shopguide/index.html?");
        try {
            realUrl.append("params={");
            // URLEncoder turns each double quote into %22, so an empty floor becomes %22%22 and a
            // uid of abc becomes %22abc%22.
            realUrl.append(URLEncoder.encode("\"floor\"", "UTF-8")).append(":")
                    .append(URLEncoder.encode("\"" + "" + "\"", "UTF-8"));
            realUrl.append(",");
            realUrl.append(URLEncoder.encode("\"currentBrand\"", "UTF-8")).append(":")
                    .append(URLEncoder.encode("\"" + "" + "\"", "UTF-8"));
            realUrl.append(",");
            realUrl.append(URLEncoder.encode("\"bid\"", "UTF-8")).append(":")
                    .append(URLEncoder.encode("\"" + locSem.getUid()
                            + "\"", "UTF-8")).append(",");
            realUrl.append(URLEncoder.encode("\"uid\"", "UTF-8")).append(":")
                    .append(URLEncoder.encode("\"" + locSem.getUid()
                            + "\"", "UTF-8")).append(",");
            realUrl.append(URLEncoder.encode("\"from\"", "UTF-8")).append(":")
                    .append(URLEncoder.encode("\"" + fromTag + "\"", "UTF-8"));
            realUrl.append("}");
            buffer.append(realUrl);
            // The src tag is appended after the closing brace of params, at the end of the whole
            // scheme string.
            buffer.append("&src=").append(fromTag);
            LogUtil.debug("getShopGuide realUrl:" + buffer.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("mecp_", "getShopGuide realUrl encode exception:" + e.toString());
            // On an encoding failure the method returns null rather than a partly built URL.
            return null;
        }
        return buffer.toString();
    }

    /**
     * 获取室内图展示的页面url
     *
     * @param locSem 位置语义信息
     *
     * @return 返回url Scheme地址
     */
    public String getIndoorShowUrl(LocationSemantic locSem) {
        if (null == locSem) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        if (locSem.getLocation() != null) {
            buffer.append("baidumap://map/show?");
            buffer.append("center=")
                    .append(locSem.getLocation().latitude)
                    .append(",")
                    .append(locSem.getLocation().longitude);
            // The trailing "&" lets the shared src parameter follow directly. The no-location
            // branch ends with "?" for the same reason.
            buffer.append("&zoom=22").append("&");
        } else {
            buffer.append("baidumap://map?");
        }
        buffer.append("src=").append(SdkUtil.getContext().getPackageName())
                .append(".indoorshow");
        LogUtil.debug("getIndoorShowUrl:" + buffer.toString());
        return buffer.toString();
    }

    /**
     * 根据当前的经纬度获取城市、POI ID、BID等位置语义地点，默认只传入经纬度。
     * @param longitude
     * @param latitude
     * @return
     */
    public boolean getLocationSemantic(double longitude, double latitude, String floor) {
        // Stores the coordinates and floor in singleton fields and returns true. When
        // WifiScanner.getInstance().startScan() starts a scan, the request is sent by
        // WifiScanCallBack after WAIT_WIFI_TIME; otherwise it is sent at once, without Wi-Fi data.
        // A second call before the delay runs overwrites the stored values, so the last call wins.
        locationSemanticParams = getLocationSemanticParams(longitude,latitude);
        this.floor = floor;
        try {
            // If startScan throws, the method returns false, but the coordinates and floor above
            // have already been overwritten.
            if (WifiScanner.getInstance().startScan()) {//优化wifi获取得到的结果
                isWaitingWifi = true;
                // Each call posts its own WifiScanCallBack, so two calls within the delay send two
                // requests. The first clears isWaitingWifi, so only that one carries Wi-Fi data.
                mHandler.postDelayed(new WifiScanCallBack(), WAIT_WIFI_TIME);
            } else {
                postLocationSemanticReq();
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 加入wifi信息，强化位置语义
     * @param longitude
     * @param latitude
     * @param floor 楼层信息
     * @param scanResults wifi scanResult list
     * @param PlaceTypes 查询类别
     * @return
     */
    public boolean getLocationSemantic(double longitude, double latitude, String floor,
                                      List<ScanResult> scanResults, HashSet<PlaceType> PlaceTypes){
        // The shared fields are overwritten before the place-type check, so a rejected call still
        // replaces the coordinates, floor and mPlaceTypeStr used by later requests.
        locationSemanticParams = getLocationSemanticParams(longitude, latitude);
        this.floor = floor;
        mPlaceTypeStr = getLocSemanticPlaceType(PlaceTypes);

        // Uses the caller's scan results stamped with the current time, not WifiScanner, so this
        // path never waits or touches isWaitingWifi.
        WifiScan wifiInfoItem = new WifiScan(scanResults, System.currentTimeMillis());

        try {
            JSONObject postData = new JSONObject();
            postData.put("oem", "huawei");
            postData.put("mb", Build.PRODUCT);
            postData.put("os", "android" + Build.VERSION.RELEASE);
            postData.put("cuid", SdkSettings.getInstance().getCuid());
            postData.put("sdkVer", "1.3.2");
            postData.put("mpk", SystemInfo.packageName);
            postData.put("floor", floor);
            // A null or empty place-type set returns false before anything is sent.
            if(mPlaceTypeStr == null){
                return false;
            }else{
                postData.put("placetype", mPlaceTypeStr);
            }
            // Like the delayed path, this posts the values returned by getLocationSemanticParams.
            postData.put("longitude", locationSemanticParams.get("longitude"));
            postData.put("latitude", locationSemanticParams.get("latitude"));
            if (wifiInfoItem != null) {
                postData.put("wf", wifiInfoItem.toText());
            }
            // The request is sent at once. Any exception is only printed and the method still
            // returns true, so true means only that the place-type set was non-empty.
            AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "nearIdentity", postData, locationSemanticResponseHandler);
        }catch (JSONException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Joins the ordinals of the set with commas, for example {AIRPORT, SHOPMALL} gives "2,5" or
     * "5,2", because HashSet does not fix an order. Each ordinal equals the constant's getmType
     * value, since the codes 0 to 8 follow declaration order.
     */
    private String getLocSemanticPlaceType(HashSet<PlaceType> PlaceTypes){
        if(PlaceTypes == null || PlaceTypes.size() == 0){
            return null;
        }
        StringBuilder typeString = new StringBuilder();
        boolean firstFlag = true;
        for (PlaceType type : PlaceTypes){
            if(firstFlag){
                typeString.append(type.ordinal());
                firstFlag = false;
            }else {
                typeString.append(",").append(type.ordinal());
            }
        }
        return typeString.toString();
    }

    /**
     * Shared by both getLocationSemantic paths. A failure reaches the listener as an empty list
     * with no error code.
     */
    private HttpClient.ProtoResultCallback locationSemanticResponseHandler = new HttpClient.ProtoResultCallback(){
        @Override
        public void onSuccess(String result) {
            LogUtil.debug("result: " + result);
            List<LocationSemantic> semanticList = ResponseParser.parseLocationSemantics(result);
            //检测监听对象不为空
            if(locationSemanticListener != null) {
                locationSemanticListener.onGetLocationSemanticResult(semanticList);
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            LogUtil.debug("get Location Semantic fail");
            if(locationSemanticListener != null) {
                locationSemanticListener.onGetLocationSemanticResult(new ArrayList<LocationSemantic>());
            }
        }
    };

    /**
     * Called either directly or from WifiScanCallBack on the main looper. It reads whatever the
     * shared fields hold at that moment, not the values of the call that scheduled it.
     */
    private void postLocationSemanticReq() {
        try {
            JSONObject postData = new JSONObject();
            postData.put("oem", "huawei");
            postData.put("mb", Build.PRODUCT);
            postData.put("os", "android" + Build.VERSION.RELEASE);
            postData.put("cuid", SdkSettings.getInstance().getCuid());
            postData.put("sdkVer", "1.3.2");
            postData.put("mpk", SystemInfo.packageName);
            postData.put("floor", floor);
            if(mPlaceTypeStr != null){
                postData.put("placetype", mPlaceTypeStr);
            }else{
                // The fallback sends the shopping-mall code as a number, 5, while the stored form
                // is a comma-joined string.
                postData.put("placetype", PlaceType.SHOPMALL.getmType());
            }
            if (locationSemanticParams != null) {
                postData.put("longitude", locationSemanticParams.get("longitude"));
                postData.put("latitude", locationSemanticParams.get("latitude"));
            }
            if (isWaitingWifi) {//优化wifi获取得到的结果
                // The flag is cleared before reading the scan, so a second pending callback sends
                // no Wi-Fi data, and a failed read does not leave the flag set.
                isWaitingWifi = false;
                try {
                    // Errors while reading the latest scan are printed and swallowed, so the
                    // request still goes out, just without the "wf" field.
                    WifiScan wifiInfoItem = WifiScanner.getInstance().getLatestScan();
                    if(wifiInfoItem != null && wifiInfoItem.toText() != null){
                        postData.put("wf", wifiInfoItem.toText());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "nearIdentity", postData, locationSemanticResponseHandler);
        }catch (JSONException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Each code equals the constant's position, so getmType() and ordinal() agree.
     * getLocSemanticPlaceType relies on this when it sends ordinals.
     */
    public enum PlaceType{
        FOREIGN(0), SCENICSPOT(1), AIRPORT(2), TRAINSTATION(3),
        BUSSTATION(4), SHOPMALL(5), HOSPITAL(6), BUSINESSCICLE(7), SHOPS(8);
        private int mType;

        private PlaceType(int type){
            this.mType = type;
        }

        public int getmType(){
            return mType;
        }

        /**
         * Overloads the generated valueOf(String) with a numeric lookup. A code outside 0 to 8,
         * for example 9 or -1, returns null instead of throwing.
         */
        public static PlaceType valueOf(int type){
            switch (type){
                case 0:
                    return FOREIGN;
                case 1:
                    return SCENICSPOT;
                case 2:
                    return AIRPORT;
                case 3:
                    return TRAINSTATION;
                case 4:
                    return BUSSTATION;
                case 5:
                    return SHOPMALL;
                case 6:
                    return HOSPITAL;
                case 7:
                    return BUSINESSCICLE;
                case 8:
                    return SHOPS;
                default :
                    return null;
            }
        }
    }

    /**
     * SdkUtil.wgs84ToBd09 takes latitude first, so the arguments are swapped here. The returned map
     * is read by the keys "longitude" and "latitude".
     */
    private HashMap<String, Double> getLocationSemanticParams(double longitude, double latitude) {
        return SdkUtil.wgs84ToBd09(latitude, longitude);
    }

    /**
     * Posted with WAIT_WIFI_TIME by the first getLocationSemantic overload, so it runs on the main
     * looper about two seconds later.
     */
    private class WifiScanCallBack implements Runnable {
        @Override
        public void run() {
            postLocationSemanticReq();
        }

    }

    /**
     * Bound to the main looper, so delayed callbacks run on the main thread whatever thread called
     * getLocationSemantic. In this class it only queues Runnables, so handleMessage does nothing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    /**
     * Besides location-semantic lists, this listener also receives the nearest-bus-station
     * results.
     */
    public void setLocationSemanticListener(OnLocationSemanticListener locationSemanticListener) {
        this.locationSemanticListener = locationSemanticListener;
    }

    /**
     * Arguments are latitude then longitude, the reverse of getLocationSemantic, and the search
     * distance defaults to 50.
     */
    public boolean getNearestBusStation(double latitude, double longitude){
        return getNearestBusStation(latitude, longitude, 50);
    }

    /**
     * The coordinates are not checked or converted, and are sent as text, for example 39.9 becomes
     * "39.9". The method always returns true once the request is queued.
     */
    private boolean getNearestBusStation(double latitude, double longitude, int distance) {
        HashMap<String, Object> nbsparams = new HashMap<String, Object>();
        nbsparams.put("oem", "huawei");
        nbsparams.put("mb", Build.PRODUCT);
        nbsparams.put("os", "android" + Build.VERSION.RELEASE);
        nbsparams.put("cuid", SdkSettings.getInstance().getCuid());
        nbsparams.put("sdkVer", "1.3.2");
        nbsparams.put("mpk", SystemInfo.packageName);
        nbsparams.put("longitude",Double.toString(longitude));
        nbsparams.put("latitude",Double.toString(latitude));
        nbsparams.put("distance", Integer.toString(distance));
        AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getNearestBusStation", nbsparams, nearestBusStationResponseHandler);
        return true;
    }

    /**
     * Replies go to locationSemanticListener, not a dedicated bus listener, so replacing that
     * listener also redirects these results.
     */
    private HttpClient.ProtoResultCallback nearestBusStationResponseHandler = new HttpClient.ProtoResultCallback(){
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            HashMap<String, Object> resHashMap = ResponseParser.parseNearestBusStation(result);
            //检测监听对象不为空
            if(locationSemanticListener != null) {
                // The parsed map holds untyped values, so "state" must be an Integer and
                // "busstation" a BusStation, or the casts throw ClassCastException.
                locationSemanticListener.onGetNearestBusStationResult((Integer) resHashMap.get("state"), (BusStation) resHashMap.get("busstation"));
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            LogUtil.debug(error.name());
            if(locationSemanticListener != null) {
                locationSemanticListener.onGetNearestBusStationResult(SdkUtil.getErrorCode(error), new BusStation());
            }
        }
    };

    /**
     * 获取用车相关信息
     * @param option 信息参数
     */
    public void getTaxiInfo(TaxiInfoOption option){

        // The option must not be null, because its fields are read directly. The method returns
        // nothing, and results arrive only through taxiInfoListener.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oem", "huawei");
        params.put("mb", Build.PRODUCT);
        params.put("os","android" + Build.VERSION.RELEASE);
        params.put("cuid", SdkSettings.getInstance().getCuid());
        params.put("sdkVer", "1.3.2");
        params.put("mpk", SystemInfo.packageName);
        // Each location is sent only when both of its coordinates are non-null, formatted
        // longitude first. For example, oriLon 116.4 and oriLat 39.9 give "116.4,39.9". These
        // coordinates are not passed through SdkUtil.wgs84ToBd09.
        if(option.oriLat != null && option.oriLon != null){
            params.put("sloc",Double.toString(option.oriLon) + "," + Double.toString(option.oriLat));
        }
        if(option.currentLat != null && option.currentLon != null){
            params.put("loc",Double.toString(option.currentLon) + "," + Double.toString(option.currentLat));
        }
        if(option.destLon != null && option.destLat != null){
            params.put("eloc",Double.toString(option.destLon) + "," + Double.toString(option.destLat));
        }
        AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp","taxiInformation", params, taxiInfoResponseHandler);
    }

    private HttpClient.ProtoResultCallback taxiInfoResponseHandler = new HttpClient.ProtoResultCallback(){
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            HashMap<String, Object> taxiInfoHashMap = ResponseParser.parseTaxiInfo(result);
            //检测监听对象不为空
            if(taxiInfoListener != null) {
                // Same untyped-map casts as the bus-station callback: "state" must hold an Integer
                // and "taxiinfo" a TaxiInfo.
                taxiInfoListener.onGetTaxiInfoResult((Integer) taxiInfoHashMap.get("state"), (TaxiInfo) taxiInfoHashMap.get("taxiinfo"));
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            LogUtil.debug(error.name());
            if(taxiInfoListener != null) {
                taxiInfoListener.onGetTaxiInfoResult(SdkUtil.getErrorCode(error), new TaxiInfo());
            }
        }
    };

    /**
     * A version of 0 and a version below MIN_RENT_CAR_VERSION both return false before any URL is
     * built, for example 979 is rejected and 980 continues.
     */
    public Boolean openBaiduMapRentCar(RouteParaOption mecpRouteParaOption, Context mcontext){
        //判断百度地图版本是否支持跳转
        int versionCode = SdkUtil.getMapAppVersion();
        if(versionCode == 0) {
            Log.e("mecp","BaiduMap app is not installed.");
            return false;
        }
        if(versionCode < MIN_RENT_CAR_VERSION) {
            Log.e("mecp","Baidumap app version is too lowl.Version is greater than 9.8");
            return false;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("baidumap://map/component?popRoot=no&needLocation=no&needCloud=yes"
                + "&comName=rentcar&mode=MAP_MODE&target=");
        // Each rent-car page maps to a target name, and any other enum value falls back to the
        // entrance page, the same target as rent_car_main.
        switch (mecpRouteParaOption.getRentCarPage()){
            case rent_car_main:
                builder.append("rentcar_entrance");
                break;
            case rent_car_taxi:
                builder.append("taxi_main_page");
                break;
            case rent_car_vip:
                builder.append("special_main_page");
                break;
            case rent_car_express:
                builder.append("express_main_page");
                break;
            default :
                builder.append("rentcar_entrance");
                break;
        }
        builder.append("&src=");
        // Uses the caller's context for the src tag, whereas the URL builders above use
        // SdkUtil.getContext().
        builder.append(mcontext.getPackageName()).append(".taxi");
        builder.append("&param=");
        // Stays empty if encoding fails, as the note above the encode call describes.
        String encoded = "";
        StringBuilder content = new StringBuilder();
        // The JSON is built by hand: each optional section first closes the previous string value
        // with a quote and a comma, and the final "\"}" closes the last one. With no start or end
        // data it yields {"src_from":"<oem>"}.
        content.append("{\"src_from\":\"");
        content.append("huawei");
        // The start block is added only when both coordinates and a non-empty name are present.
        // Otherwise the start fields are left out entirely.
        if(mecpRouteParaOption.getStartLat() != null && mecpRouteParaOption.getStartLon() != null
                && !TextUtils.isEmpty(mecpRouteParaOption.getStartName())){
            // Coordinates pass through SdkUtil.wgs84ToBd09 (latitude first) before being written.
            HashMap<String, Double> map = SdkUtil.wgs84ToBd09(mecpRouteParaOption.getStartLat().doubleValue(),
                    mecpRouteParaOption.getStartLon().doubleValue());
            double  start_latitude = map.get("latitude");
            double  start_longitude = map.get("longitude");
            // The numbers are written inside quotes as strings, for example
            // "start_latitude":"39.91".
            content.append("\",\"start_latitude\":\"").append(start_latitude);
            content.append("\",\"start_longitude\":\"").append(start_longitude);
            // Backslashes are escaped before quotes. In the reverse order, the backslash added
            // before each quote would be doubled, so a name like a"b would become a\\"b instead of
            // a\"b.
            content.append("\",\"start_keyword\":\"").append(mecpRouteParaOption.getStartName().replace("\\", "\\\\").replace("\"", "\\\""));
        }
        // The end block follows the same rule and the same coordinate conversion as the start
        // block.
        if(mecpRouteParaOption.getEndLon() != null && mecpRouteParaOption.getEndLat() != null
                && !TextUtils.isEmpty(mecpRouteParaOption.getEndName())){
            HashMap<String, Double> map = SdkUtil.wgs84ToBd09(mecpRouteParaOption.getEndLat().doubleValue(),
                    mecpRouteParaOption.getEndLon().doubleValue());
            double end_latitude = map.get("latitude");
            double end_longitude = map.get("longitude");
            content.append("\",\"end_latitude\":\"").append(end_latitude);
            content.append("\",\"end_longitude\":\"").append(end_longitude);
            content.append("\",\"end_keyword\":\"").append(mecpRouteParaOption.getEndName().replace("\\", "\\\\").replace("\"", "\\\""));
        }
        content.append("\"}");
        try {
            // If encoding fails, encoded stays empty and the URL ends with "&param=".
            encoded = URLEncoder.encode(content.toString(), "UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        builder.append(encoded);
        LogUtil.debug(builder.toString());
        Uri uri = Uri.parse(builder.toString());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity context, such as an
        // application context, to startActivity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mcontext.startActivity(it);
        return true;
    }

    /**
     *
     * 设置用户画像的监听对象
     *
     * @param mListener
     */
    public void setOnGetUserPortraitResultListener(OnGetUserPortraitResultListener mListener) {
        userPortraitlistener = mListener;
    }

    /**
     * 设置获取行程信息的监听器
     * @param tripResultListener
     */
    public void setTripResultListener(OnGetTripResultListener tripResultListener) {
        // This one listener receives both ticket results and trip-state results, so it serves
        // getTicketInfo and getTripState alike.
        this.tripResultListener = tripResultListener;
    }

    /**
     * 设置返回室内导航的监听器
     * @param mListener
     */
    public void setIndoorNaviListener(OnGetIndoorNaviListener mListener) {
        this.indoorNaviListener = mListener;
    }

    /**
     * 设置返回室内路线规划的监听器
     * @param mListener
     */
    public void setIndoorDirectionListener(OnGetIndoorDirectionListener mListener) {
        this.indoorDirectionListener = mListener;
    }

    /**
     * 设置返回室内查询POI的监听器
     * @param mListener
     */
    public void setIndoorMapPoiListener(OnGetIndoorMapPoiListener mListener) {
        this.indoorMapPoiListener = mListener;
    }

    /**
     * 上报用户画像监听
     * @param reportListener
     */
    public void setOnReportUserPortraitListener(OnReportUserPortraitListener reportListener) {
        this.reportUserPortraitListener = reportListener;
    }

    /**
     * 设置用车相关的监听
     * @param mListener
     */
    public void setOnGetTaxiInfoListener(OnGetTaxiInfoListener mListener){
        // Read by taxiInfoResponseHandler when a getTaxiInfo reply arrives, and nothing else in
        // the class uses it.
        taxiInfoListener = mListener;
    }

}
