/*
 * Builds deep-link URIs for a map app (route planning, a traffic feed page, a bus line page) and
 * either returns them or starts them as activities. It also sends JSON queries to a remote
 * endpoint whose replies come back through callback fields to listeners held on one shared
 * instance. The static launch and URL methods need only a Context. The instance query methods post
 * through AsyncHttpClient.post and return true once the post is issued, not when a reply arrives.
 * Each response handler parses the reply with ResponseParser and passes a state code and data to
 * the matching listener, which must be set on getInstance() before the reply arrives or the result
 * is dropped.
 */
package com.baidu.map.mecp.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.baidu.map.mecp.a.SdkSettings;
import com.baidu.map.mecp.c.a.LaunchCounter;
import com.baidu.map.mecp.http.AsyncHttpClient;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.route.listener.OnGetCityLimitCarnoListener;
import com.baidu.map.mecp.route.listener.OnGetRoadTrafficListener;
import com.baidu.map.mecp.route.listener.OnGetRouteResultListener;
import com.baidu.map.mecp.route.listener.OnGetTrafficRestrictionListener;
import com.baidu.map.mecp.trip.model.LimitCarnoInfo;
import com.baidu.map.mecp.util.LogUtil;
import com.baidu.map.mecp.util.MapAppUtil;
import com.baidu.map.mecp.util.ResponseParser;
import com.baidu.map.mecp.util.SdkUtil;
import com.baidu.map.mecp.util.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通勤路线规划接口
 */
public class RouteApi {

    /**
     * Key given to LaunchCounter.countLaunch by the seven-argument launchMapDrivingRoutePlanPage;
     * no other method here counts launches.
     */
    private static final String COMMUTE_ROUTE = "commute_route";

    //路线规划结果回调监听器
    private OnGetRouteResultListener routeResultListener;

    //路线限行回调监听器
    private OnGetTrafficRestrictionListener routeRestrictionListener;

    //城市限行回调监听器
    private OnGetCityLimitCarnoListener cityLimitCarnoListener;

    //路况信息回调监听器
    private OnGetRoadTrafficListener roadTrafficListener;

    //构造
    private RouteApi() {

    }

    /**
     * @return 单例
     */
    public static RouteApi getInstance() {
        // INSTANCE is created when Holder is first initialized, which is the first call here; JVM
        // class initialization makes that creation happen once, even across threads.
        return Holder.INSTANCE;
    }

    /**
     * 驾车路线规划
     *
     * @param startLatitude  起点纬度
     * @param startLongitude 起点经度
     * @param endLatitude    终点纬度
     * @param endLongitude   终点经度
     */
    public static boolean launchMapDrivingRoutePlanPage
    (Context context, double startLatitude, double startLongitude, double endLatitude, double endLongitude) {

        // Passes empty names, so each point reads "name:" followed directly by "|". For (39.9,
        // 116.4, 31.2, 121.5) this gives
        // origin=name:|latlng:39.9,116.4&destination=name:|latlng:31.2,121.5.
        return launchMapDrivingRoutePlanPage(context, startLatitude, startLongitude, "", endLatitude, endLongitude, "");

    }

    /**
     * 驾车路线规划
     *
     * @param startLatitude  起点纬度
     * @param startLongitude 起点经度
     * @param endLatitude    终点纬度
     * @param endLongitude   终点经度
     * @param startName      起点名称
     * @param endName        终点名称
     */
    public static boolean launchMapDrivingRoutePlanPage
    (final Context context, final double startLatitude, final double startLongitude, final String startName,
     final double endLatitude, final double endLongitude, final String endName) {
        boolean flag = false;
        // If context is null or MapAppUtil.isMapAppInstalled(context) is false, nothing is launched
        // and false is returned after logging.
        if (context == null || !MapAppUtil.isMapAppInstalled(context)) {
            Log.e("", "context is null or map app is not installed!");
        } else {
            // Names are appended unencoded, so callers must pass names without '&', '|' or '#' to
            // keep the query split as intended. A null name is appended as the text "null".
            StringBuilder api = new StringBuilder();
            api.append("baidumap://map/direction");
            api.append("?");
            api.append("origin=");
            api.append("name:");
            api.append(startName);
            api.append("|");
            api.append("latlng:");
            // Doubles go through Double.toString, so 39.9 stays "39.9", but a value below 0.001
            // such as 0.0001 becomes "1.0E-4".
            api.append(startLatitude);
            api.append(",");
            api.append(startLongitude);
            api.append("&");
            api.append("destination=");
            api.append("name:");
            api.append(endName);
            api.append("|");
            api.append("latlng:");
            api.append(endLatitude);
            api.append(",");
            api.append(endLongitude);
            api.append("&");
            api.append("mode=");
            api.append("driving");
            api.append("&");
            api.append("car_type=");
            api.append("BLK");
            api.append("&");
            api.append("coord_type=");
            api.append("bd09ll");
            api.append("&");
            api.append("src=");
            // The src value is the caller's package plus ".commute.route", for example
            // com.example.app.commute.route.
            api.append(context.getPackageName());
            api.append(".commute");
            api.append(".route");
            String url = api.toString();
            LogUtil.debug("LaunchDrivingRoutePage api=" + url);

            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            // The context may be an Application or Service rather than an Activity, and Android
            // refuses to start an activity from such a context without FLAG_ACTIVITY_NEW_TASK. If
            // no app handles the URI, startActivity throws ActivityNotFoundException, which is not
            // caught here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            flag = true;
        }
        // Runs on both branches, so COMMUTE_ROUTE is counted by LaunchCounter even when nothing is
        // launched and false is returned.
        LaunchCounter.getInstance().countLaunch(COMMUTE_ROUTE);
        // True only means startActivity returned without throwing, not that the page was shown.
        return flag;
    }

    /**
     * 拼接路线规划URL
     */
    public static String generateRoutePlanUrl(Context context, double startLatitude, double startLongitude, String startName,
                                              double endLatitude, double endLongitude, String endName, int routeMode){
        String url = "";
        // Any routeMode outside the four ROUTE_ constants, such as 0 or 5, falls through the
        // switch and keeps "driving".
        String routeModeString = "driving";
        switch (routeMode) {
            case ROUTE_DRIVING:
                routeModeString = "driving";
                break;
            case ROUTE_TRANSIT:
                routeModeString = "transit";
                break;
            case ROUTE_WALKING:
                routeModeString = "walking";
                break;
            case ROUTE_RIDING:
                routeModeString = "riding";
                break;
        }

        // Same URL shape as the driving launch, except that mode and the src suffix follow
        // routeMode, and car_type stays "BLK" for every mode. For ROUTE_WALKING the URL ends
        // mode=walking&...&src=<package>.walking. There is no null check, so a null context throws
        // NullPointerException at getPackageName.
        StringBuilder api = new StringBuilder();
        api.append("baidumap://map/direction");
        api.append("?");
        api.append("origin=");
        api.append("name:");
        api.append(startName);
        api.append("|");
        api.append("latlng:");
        api.append(startLatitude);
        api.append(",");
        api.append(startLongitude);
        api.append("&");
        api.append("destination=");
        api.append("name:");
        api.append(endName);
        api.append("|");
        api.append("latlng:");
        api.append(endLatitude);
        api.append(",");
        api.append(endLongitude);
        api.append("&");
        api.append("mode=");
        api.append(routeModeString);
        api.append("&");
        api.append("car_type=");
        api.append("BLK");
        api.append("&");
        api.append("coord_type=");
        api.append("bd09ll");
        api.append("&");
        api.append("src=");
        api.append(context.getPackageName());
        api.append("." + routeModeString);
        url = api.toString();
        LogUtil.debug("LaunchRoutePage api=" + url);
        // The URL is only built and logged here. Starting it, and checking that the map app is
        // installed, are left to the caller.
        return url;
    }

    /**
     * 拼接智能出行路线规划URL
     */
    public static String generateSmartRoutePlanUrl(Context context, String initStartLatitude, String initStartLongitude,
                                                   String initStartKeyword, String initEndLatitude,
                                                   String initEndLongitude, String initEndKeyword){
        String url = "";
        String params = "";
        // 接口请求URL
        String baseUrl = "baidumap://map/component?popRoot=no&needLocation=yes&needCloud=yes&comName=aitravel" +
                "&target=aitravel_scene&mode=MAP_MODE";
        // The coordinates arrive as strings and are parsed outside the try. A null throws
        // NullPointerException and non-numeric text throws NumberFormatException to the caller.
        // Each point is passed through SdkUtil.wgs84ToBd09, and the result is read by its
        // "latitude" and "longitude" keys.
        HashMap startLatLon = SdkUtil.wgs84ToBd09(Double.parseDouble(initStartLatitude), Double.parseDouble(initStartLongitude));
        HashMap endLatLon = SdkUtil.wgs84ToBd09(Double.parseDouble(initEndLatitude), Double.parseDouble(initEndLongitude));
        try {
            // 整理param参数
            JSONObject json = new JSONObject();
            // Concatenating with "" turns the map value into text; a missing key would give the
            // string "null".
            json.put("start_latitude", startLatLon.get("latitude") + "");
            json.put("start_longitude", startLatLon.get("longitude") + "");
            // In Android's org.json, putting a null value removes the key, so a null keyword
            // leaves start_keyword out of param instead of throwing.
            json.put("start_keyword", initStartKeyword);
            json.put("end_latitude", endLatLon.get("latitude") + "");
            json.put("end_longitude", endLatLon.get("longitude") + "");
            json.put("end_keyword", initEndKeyword);
            if ("huawei".equals("xiaomi")) {
                json.put("src_from", "micommuting");
            } else {
                json.put("src_from", "huawei");
            }
            // If any put fails, params stays "" and the URL ends with "&param=".
            params = json.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuilder api = new StringBuilder();
        api.append(baseUrl);
        // The src suffix ".wise" is used by both smart-route overloads, unlike the
        // ".commute.route" or mode suffix of the direction URLs.
        api.append("&src=").append(context.getPackageName() + ".wise").append("&param=");
        // The JSON text is encoded, so an '&', '#', '+' or '%' in a keyword stays inside param.
        api.append(Uri.encode(params));
        url = api.toString();
        LogUtil.debug("LaunchRoutePage api=" + url);
        return url;
    }


    /**
     * Keyword-only variant of the smart route URL: param carries start_keyword, end_keyword and
     * src_from with no coordinates. Nothing is parsed, so unlike the coordinate overload it cannot
     * throw NumberFormatException; a null context still throws at getPackageName.
     */
    public static String generateSmartRoutePlanUrl(Context context,
                                                   String initStartKeyword, String initEndKeyword){
        String url = "";
        String params = "";
        // 接口请求URL
        String baseUrl = "baidumap://map/component?popRoot=no&needLocation=yes&needCloud=yes&comName=aitravel" +
                "&target=aitravel_scene&mode=MAP_MODE";
        try {
            // 整理param参数
            JSONObject json = new JSONObject();
            json.put("start_keyword", initStartKeyword);
            json.put("end_keyword", initEndKeyword);
            if ("huawei".equals("xiaomi")) {
                json.put("src_from", "micommuting");
            } else {
                json.put("src_from", "huawei");
            }
            params = json.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuilder api = new StringBuilder();
        api.append(baseUrl);
        api.append("&src=").append(context.getPackageName() + ".wise").append("&param=");
        // Encoding keeps the JSON braces, quotes and any '&' in a keyword inside the single param
        // value.
        api.append(Uri.encode(params));
        url = api.toString();
        LogUtil.debug("LaunchRoutePage api=" + url);
        return url;
    }

    /**
     * 拼接获取路线规划URL
     */
    public static String getDrivingRoutePlanPageUrl
    (Context context, double startLatitude, double startLongitude, String startName,
     double endLatitude, double endLongitude, String endName) {
        // Builds the same string as the seven-argument launchMapDrivingRoutePlanPage, but does not
        // check that the map app is installed, start anything or count a launch. A null context
        // returns "" instead of throwing.
        String url = "";
        if (context != null) {
            StringBuilder api = new StringBuilder();
            api.append("baidumap://map/direction");
            api.append("?");
            api.append("origin=");
            api.append("name:");
            api.append(startName);
            api.append("|");
            api.append("latlng:");
            api.append(startLatitude);
            api.append(",");
            api.append(startLongitude);
            api.append("&");
            api.append("destination=");
            api.append("name:");
            api.append(endName);
            api.append("|");
            api.append("latlng:");
            api.append(endLatitude);
            api.append(",");
            api.append(endLongitude);
            api.append("&");
            api.append("mode=");
            api.append("driving");
            api.append("&");
            api.append("car_type=");
            api.append("BLK");
            api.append("&");
            api.append("coord_type=");
            api.append("bd09ll");
            api.append("&");
            api.append("src=");
            api.append(context.getPackageName());
            api.append(".commute");
            api.append(".route");
            url = api.toString();
            LogUtil.debug("LaunchDrivingRoutePage api=" + url);
        }
        return url;
    }

    /**
     * 在百度地图客户端打开交通资讯页面
     */
    public static boolean launchTrafficFeedPage(final Context context, String feedUrl) {
        boolean flag = false;
        // If context is null or MapAppUtil.isMapAppInstalled(context) is false, nothing is launched
        // and false is returned after logging.
        if (context == null || !MapAppUtil.isMapAppInstalled(context)) {
            Log.e("", "context is null or map app is not installed!");
        } else {
            StringBuilder api = new StringBuilder();
            // Unlike the driving launch, this path calls no LaunchCounter, and src ends in
            // ".trafficevent".
            api.append("baidumap://map/cost_share?");
            api.append("src=");
            api.append(context.getPackageName());
            api.append(".trafficevent");
            api.append("&");
            api.append("url=");
            // feedUrl is encoded, so its own '&' and '#' stay inside the url value.
            api.append(Uri.encode(feedUrl));
            String url = api.toString();
            LogUtil.debug("launchTrafficFeedPage api=" + url);

            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            flag = true;
        }
        return flag;
    }


    /**
     * 查询交通资讯
     */
    public boolean getTrafficFeeds(double longitude, double latitude) {

        // The first six keys form a shared header that every query method here repeats: the vendor
        // tag, device product, OS release, cuid from SdkSettings, an SDK tag and the package from
        // SystemInfo. Longitude and latitude are put as JSON numbers, and org.json rejects NaN or
        // infinite doubles with JSONException, so such input returns false without posting. The
        // feed list arrives later through trafficFeedsResponseHandler.
        try {
            JSONObject object = new JSONObject();
            object.put("oem", "huawei");// 厂商信息
            object.put("mb", Build.PRODUCT);
            object.put("os", "android" + Build.VERSION.RELEASE);// 操作系统ANDROID
            object.put("cuid", SdkSettings.getInstance().getCuid());
            object.put("sdkVer", "1.3.2");
            object.put("mpk", SystemInfo.packageName);
            object.put("longitude", longitude);
            object.put("latitude", latitude);
            AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp"
                    , "getTrafficFeed", object, trafficFeedsResponseHandler);
            // True only means the request was handed to AsyncHttpClient.post; network failure is
            // reported later through onFailed.
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The response handlers read this field when the reply arrives, not when the query is made. A
     * listener set between the call and the reply still receives it, and setting null makes later
     * replies be dropped after parsing.
     */
    public void setRouteResultListener(OnGetRouteResultListener routeResultListener) {
        this.routeResultListener = routeResultListener;
    }

    /**
     * Used only by trafficRestrictionResponseHandler.
     */
    public void setRouteRestrictionListener(OnGetTrafficRestrictionListener routeRestrictionListener) {
        this.routeRestrictionListener = routeRestrictionListener;
    }

    /**
     * Used only by cityLimitCarnoResponseHandler.
     */
    public void setCityLimitCarnoListener(OnGetCityLimitCarnoListener cityLimitCarnoListener) {
        this.cityLimitCarnoListener = cityLimitCarnoListener;
    }

    /**
     * Used only by roadTrafficResponseHandler.
     */
    public void setRoadTrafficListener(OnGetRoadTrafficListener roadTrafficListener) {
        this.roadTrafficListener = roadTrafficListener;
    }

    /**
     * 查看线路
     *
     * @param lineUid    线路id
     * @param stationUid 站点id
     * @param networkId  城市id
     */
    public static boolean launchBroutePage(final Context context, String lineUid, String stationUid, String networkId) {
        boolean flag = false;
        // If context is null or MapAppUtil.isMapAppInstalled(context) is false, nothing is launched
        // and false is returned after logging.
        if (context == null || !MapAppUtil.isMapAppInstalled(context)) {
            Log.e("", "context is null or map app is not installed!");
        } else {
            // Ids are appended unencoded, and a null id appears as "null"; src ends in ".nextbus".
            StringBuilder api = new StringBuilder();
            if ("huawei".equals("meizu")) {
                api.append("meizu_baidumap://map/broute?line_uid=");
            } else {
                api.append("baidumap://map/broute?line_uid=");
            }
            api.append(lineUid);
            api.append("&");
            api.append("station_id=");
            api.append(stationUid);
            api.append("&");
            api.append("city_id=");
            api.append(networkId);
            api.append("&");
            api.append("src=");
            api.append(context.getPackageName());
            api.append(".nextbus");
            String url = api.toString();
            LogUtil.debug("launch 实时公交 api=" + url);

            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            flag = true;
        }
        return flag;
    }

    /**
     * This interface is to know if transit is supported for real-time query.
     *
     * @param lineUid    线路id
     * @param stationUid 站点id
     * @param networkId  当前城市id
     */
    public boolean isSupportRealTimeBus(String lineUid, String stationUid, int networkId) {
        // The return value only tells whether the request was posted. Whether the line supports
        // real-time data comes later as the "supported" value in
        // routeResultListener.onGetRealTimeBusResult. networkId is sent as a JSON number under
        // cityId.
        try {
            JSONObject object = new JSONObject();
            object.put("oem", "huawei");// 厂商信息
            object.put("mb", Build.PRODUCT);
            object.put("os", "android" + Build.VERSION.RELEASE);// 操作系统ANDROID
            object.put("cuid", SdkSettings.getInstance().getCuid());
            object.put("sdkVer", "1.3.2");
            object.put("mpk", SystemInfo.packageName);
            object.put("lineUids", lineUid);
            object.put("stationUids", stationUid);
            object.put("cityId", networkId);
            AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp"
                    , "getRealTimeBus", object, realTimeBusResponseHandler);
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * This interface is to know if transit is arrival of real-time query.
     *
     * @param lineUid    线路id
     * @param stationUid 站点id
     * @param networkId  公交路线当前城市id
     */
    public boolean isRealTimeBusArrival(String lineUid, String stationUid, int networkId) {

        // Builds the same request body as isSupportRealTimeBus; only the method name
        // "getRealTimeBusArrival" and the handler differ. The answer comes later through
        // routeResultListener.onRealTimeBusArrivalResult.
        try {
            JSONObject object = new JSONObject();
            object.put("oem", "huawei");// 厂商信息
            object.put("mb", Build.PRODUCT);
            object.put("os", "android" + Build.VERSION.RELEASE);// 操作系统ANDROID
            object.put("cuid", SdkSettings.getInstance().getCuid());
            object.put("sdkVer", "1.3.2");
            object.put("mpk", SystemInfo.packageName);
            object.put("lineUids", lineUid);
            object.put("stationUids", stationUid);
            object.put("cityId", networkId);
            AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp"
                    , "getRealTimeBusArrival", object, realTimeBusArrivalResponseHandler);
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }


    /**
     * 路线限行查询
     */
    public boolean getTrafficRestriction(
            String carnum, double oriLongitude, double oriLatitude,
            double destLongitude, double destLatitude) {

        // Unlike getTrafficFeeds, the coordinates are sent as strings through String.valueOf, so
        // NaN is posted as "NaN" instead of raising JSONException. A null carnum removes that key
        // from the body. The reply goes to routeRestrictionListener, not routeResultListener.
        try {
            JSONObject object = new JSONObject();
            object.put("oem", "huawei");// 厂商信息
            object.put("mb", Build.PRODUCT);
            object.put("os", "android" + Build.VERSION.RELEASE);// 操作系统ANDROID
            object.put("cuid", SdkSettings.getInstance().getCuid());
            object.put("sdkVer", "1.3.2");
            object.put("mpk", SystemInfo.packageName);
            object.put("carnum", carnum);
            object.put("oriLongitude", String.valueOf(oriLongitude));
            object.put("oriLatitude", String.valueOf(oriLatitude));
            object.put("destLongitude", String.valueOf(destLongitude));
            object.put("destLatitude", String.valueOf(destLatitude));
            AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp"
                    , "getTrafficRestriction", object, trafficRestrictionResponseHandler);

            return true;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * 城市限行查询
     */
    public boolean getCityLimitCarno(String cityName, String date) {
        // cityName and date are sent as given, with no format check on date. The reply goes to
        // cityLimitCarnoListener.
        try {
            JSONObject object = new JSONObject();
            object.put("oem", "huawei");// 厂商信息
            object.put("mb", Build.PRODUCT);
            object.put("os", "android" + Build.VERSION.RELEASE);// 操作系统ANDROID
            object.put("cuid", SdkSettings.getInstance().getCuid());
            object.put("sdkVer", "1.3.2");
            object.put("mpk", SystemInfo.packageName);
            object.put("cityname", cityName);
            object.put("date", date);
            AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp"
                    , "getLimitCarno", object, cityLimitCarnoResponseHandler);

            return true;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * 路况查询
     *
     * @param city      地点所在城市
     * @param roadNames 查询路段名称集合
     */
    public boolean getRoadTraffic(String city, List<String> roadNames) {
        // city is put before it is validated below. When city is null, put removes the key, and
        // the check then returns false before anything is posted.
        try {
            JSONObject object = new JSONObject();
            object.put("oem", "huawei");// 厂商信息
            object.put("mb", Build.PRODUCT);
            object.put("os", "android" + Build.VERSION.RELEASE);// 操作系统ANDROID
            object.put("cuid", SdkSettings.getInstance().getCuid());
            object.put("sdkVer", "1.3.2");
            object.put("mpk", SystemInfo.packageName);
            object.put("city", city);
            StringBuilder builder = new StringBuilder();

            // Returns false without posting when roadNames is null or empty or city is null.
            // Otherwise the names are joined with ';' and no trailing separator, so ["A", "B",
            // "C"] becomes "A;B;C" and a single name has no ';'.
            if (null != roadNames && roadNames.size() >= 1 && city != null) {
                for (int i = 0; i < roadNames.size(); i++) {
                    builder.append(roadNames.get(i));
                    if (i < roadNames.size() - 1) {
                        builder.append(";");
                    }
                }
            } else {
                Log.e("mecp", "road names and city name not be null");
                return false;
            }

            // The StringBuilder itself is stored as the value rather than a String.
            object.put("roadNames", builder);
            AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp"
                    , "roadTraffic", object, roadTrafficResponseHandler);

            return true;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Handlers are instance fields created with the singleton. Each one reads the listener field
     * from the enclosing instance at reply time, so it always sees the latest setter call.
     */
    private HttpClient.ProtoResultCallback trafficFeedsResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            // A null result from ResponseParser.parseTrafficFeeds reports state 2 with an empty
            // list. Any non-null list, even an empty one, reports state 0.
            List trafficFeeds = ResponseParser.parseTrafficFeeds(result);

            // The result is parsed even when no listener is set; it is then discarded.
            if (routeResultListener != null) {
                if (trafficFeeds != null) {
                    routeResultListener.onGetTrafficFeedsResult(0, trafficFeeds);
                } else {
                    routeResultListener.onGetTrafficFeedsResult(2, new ArrayList<>());
                }
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (routeResultListener != null) {
                // Failures pass the code from SdkUtil.getErrorCode and an empty list, so this
                // listener never receives a null feed list.
                routeResultListener.onGetTrafficFeedsResult(SdkUtil.getErrorCode(error), new ArrayList<>());
            }
        }
    };

    private HttpClient.ProtoResultCallback realTimeBusResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            // ResponseParser.parseRealTimeBus supplies both the "state" and "supported" entries
            // that are passed on below.
            HashMap<String, Integer> resultmap = ResponseParser.parseRealTimeBus(result);

            if (routeResultListener != null) {
                routeResultListener.onGetRealTimeBusResult(resultmap.get("state"), resultmap.get("supported"));
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (routeResultListener != null) {
                // On failure, supported is reported as 0 alongside the error code.
                routeResultListener.onGetRealTimeBusResult(SdkUtil.getErrorCode(error), 0);
            }
        }
    };

    private HttpClient.ProtoResultCallback realTimeBusArrivalResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            // Reads the same "state" and "supported" keys as the support query, but from
            // ResponseParser.parseRealTimeBusArrival.
            HashMap<String, Integer> resultmap = ResponseParser.parseRealTimeBusArrival(result);

            if (routeResultListener != null) {
                routeResultListener.onRealTimeBusArrivalResult(resultmap.get("state"), resultmap.get("supported"));
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (routeResultListener != null) {
                // As with the support query, failure reports 0 for the second value.
                routeResultListener.onRealTimeBusArrivalResult(SdkUtil.getErrorCode(error), 0);
            }
        }
    };

    private HttpClient.ProtoResultCallback trafficRestrictionResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug(result);
            // The same response text is parsed twice, once for the "hit" items and once for the
            // "unhit" items.
            List hitItems = ResponseParser.parseTrafficRestrictions(result, "hit");
            List unhitItems = ResponseParser.parseTrafficRestrictions(result, "unhit");

            // Only hitItems decides success. unhitItems is passed on exactly as
            // ResponseParser.parseTrafficRestrictions returned it.
            if (hitItems != null) {
                if (routeRestrictionListener != null) {
                    routeRestrictionListener.onGetTrafficRestrictionResult(0, hitItems, unhitItems);
                }
            } else if (routeRestrictionListener != null) {
                // When hitItems is null, both lists are replaced with new empty ones, so this path
                // never passes null lists.
                routeRestrictionListener.onGetTrafficRestrictionResult(2,
                        new ArrayList<>(), new ArrayList<>());
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (routeRestrictionListener != null) {
                // Failures also pass two empty lists, matching the state 2 path above.
                routeRestrictionListener.onGetTrafficRestrictionResult(SdkUtil.getErrorCode(error),
                        new ArrayList<>(), new ArrayList<>());
            }
        }
    };

    private HttpClient.ProtoResultCallback cityLimitCarnoResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug("onSuccess: ss " + result);
            HashMap resultmap = ResponseParser.parseCityLimitCarno(result);

            if (cityLimitCarnoListener != null) {
                // The map values are cast to Integer and LimitCarnoInfo; the parser must store
                // those types under "state" and "limitInfo" or a ClassCastException is thrown
                // here.
                cityLimitCarnoListener.onGetCityLimitCarnoResult((Integer) resultmap.get("state"), (LimitCarnoInfo) resultmap.get("limitInfo"));
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (cityLimitCarnoListener != null) {
                // Failure passes a null LimitCarnoInfo, so listeners must accept null info
                // whenever the state is not a success.
                cityLimitCarnoListener.onGetCityLimitCarnoResult(SdkUtil.getErrorCode(error), null);
            }
        }
    };

    private HttpClient.ProtoResultCallback roadTrafficResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtil.debug("onSuccess: ss " + result);
            HashMap resultmap = ResponseParser.parseRoadTraffic(result);

            if (roadTrafficListener != null) {
                // Casts the "roadTrafficInfos" entry to a raw List; as with the city query, the
                // parser fixes the types stored under these keys.
                roadTrafficListener.onGetRoadTrafficResult((Integer) resultmap.get("state"), (List) resultmap.get("roadTrafficInfos"));
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (roadTrafficListener != null) {
                // Failure passes a null list, unlike the traffic feed and restriction handlers,
                // which pass empty lists.
                roadTrafficListener.onGetRoadTrafficResult(SdkUtil.getErrorCode(error), null);
            }
        }
    };

    /**
     * Route modes accepted by generateRoutePlanUrl. They must stay compile-time constants because
     * they are used as switch case labels.
     */
    public static final int ROUTE_DRIVING = 1;
    public static final int ROUTE_TRANSIT = 2;
    public static final int ROUTE_WALKING = 3;
    public static final int ROUTE_RIDING = 4;

    /**
     * Holder is loaded only when getInstance first reads INSTANCE, so RouteApi is not built merely
     * because the class, or its static launch methods, are used.
     */
    private static class Holder {
        private static final RouteApi INSTANCE = new RouteApi();
    }

}
