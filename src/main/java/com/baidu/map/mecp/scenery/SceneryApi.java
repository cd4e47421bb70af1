/*
 * Builds map-app deep links for scenery POIs and cities, and sends two kinds of asynchronous HTTP
 * requests, scenery info and city info. A caller gets the singleton, calls init with a context and
 * registers a listener. getSceneryInfo converts coordinates through SdkUtil.wgs84ToBd09, then
 * signs and posts a parameter map. Its callback parses a SceneryPoi, attaches five prebuilt action
 * URLs and passes it to the listener; getCityInfo posts through its own callback to the same
 * listener. The route, AR, nearby and detail launches start an Intent from the stored context and
 * record a count through LaunchCounter, while the shoot and city launches start from a context
 * argument after a map-app version check.
 */
package com.baidu.map.mecp.scenery;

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
import com.baidu.map.mecp.scenery.model.CityInfo;
import com.baidu.map.mecp.util.ActionUtil;
import com.baidu.map.mecp.util.LogUtil;
import com.baidu.map.mecp.util.MapAppUtil;
import com.baidu.map.mecp.util.SdkUtil;
import com.baidu.map.mecp.util.SystemInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Process-wide singleton that builds map-app deep links and issues the scenery and city-info
 * requests. It keeps one context and one listener for both request types. Results reach the
 * listener with state 0 for a parsed POI, -1 when the scenery response cannot be parsed, and the
 * value from SdkUtil.getErrorCode(error) on network failure.
 */
public class SceneryApi {

    /**
     * The four action constants are the keys passed to LaunchCounter.countLaunch, one for each of
     * the route, AR, nearby and POI-detail launch methods.
     */
    private static final String SCENERY_ROUTE_ACTION = "scenery_route";

    private static final String SCENERY_AR_ACTION = "scenery_ar";

    private static final String SCENERY_NEARBY_ACTION = "scenery_nearby";

    private static final String SCENERY_POIDETAIL_ACTION = "scenery_poidetail";

    /**
     * Set only by init. The route, AR, nearby and detail launches and every URL generator read it,
     * and a null value makes each of them refuse. The shoot launch takes its package name from
     * here but starts the activity from its argument.
     */
    private Context mContext;

    /**
     * Both response callbacks share this single listener and read it when a response arrives, not
     * when the request is sent. A listener registered after a request but before its response
     * therefore still receives that response.
     */
    private OnGetSceneryInfoListener mSceneryInfoListener;

    /**
     * Handles the scenery response. A parsed POI has its five action-URL fields filled before the
     * listener sees it, so those fields are already set by the time the listener runs.
     */
    private HttpClient.ProtoResultCallback mSceneryInfoRespHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String response) {
            LogUtil.debug(response);
            SceneryPoi sceneryPoi = SceneryResponseParser.parseGetInfoResp(response);
            if (mSceneryInfoListener != null) {
                if (sceneryPoi != null) {
                    // Every generator returns "" when init has not been called, so without a
                    // context a successful response still delivers the POI, but with all five
                    // action URLs empty.
                    sceneryPoi.setSceneryRouteActionUrl(generateSceneryRouteActionUrl(sceneryPoi));
                    sceneryPoi.setSceneryArActionUrl(generateSceneryArActionUrl(sceneryPoi));
                    sceneryPoi.setSceneryNearbyCateActionUrl(
                        generateSceneryNearbyCateActionUrl(sceneryPoi));
                    sceneryPoi.setSceneryPoiDetailActionUrl(
                        generateSceneryPoiDetailActionUrl(sceneryPoi));
                    sceneryPoi.setSceneryShootActionUrl(generateShootActionUrl(sceneryPoi));
                    mSceneryInfoListener.onGetSceneryInfo(0, sceneryPoi);
                } else {
                    mSceneryInfoListener.onGetSceneryInfo(-1, null);
                }
            } else {
                LogUtil.debug("listener is null");
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (mSceneryInfoListener != null) {
                // With no listener registered, a failure is dropped silently, while a success at
                // least reaches LogUtil.debug.
                mSceneryInfoListener.onGetSceneryInfo(SdkUtil.getErrorCode(error), null);
            }
        }
    };

    /**
     * Handles the city-info response. The state and the CityInfo are read from the map that
     * SceneryResponseParser returns, under the keys "state" and "cityInfo", and passed on as they
     * are. This class chooses no state here, while the scenery path picks 0 or -1 itself.
     */
    private HttpClient.ProtoResultCallback getCityInfoResponseHandler = new HttpClient.ProtoResultCallback() {

        @Override
        public void onSuccess(String response) {
            LogUtil.debug(response);
            HashMap respMap = SceneryResponseParser.parseGetCityInfoResp(response);
            if (mSceneryInfoListener != null) {
                mSceneryInfoListener.onGetCityInfo((Integer) respMap.get("state"),
                    (CityInfo) respMap.get("cityInfo"));
            } else {
                LogUtil.debug("listener is null");
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (mSceneryInfoListener != null) {
                // An HTTP failure reports the code from SdkUtil.getErrorCode(error) with a null
                // CityInfo.
                mSceneryInfoListener.onGetCityInfo(SdkUtil.getErrorCode(error), null);
            }
        }
    };

    /**
     * Holder idiom: the JVM initialises Holder, and so creates INSTANCE, on the first getInstance
     * call. Class initialisation runs once even if several threads call at the same time.
     */
    private static class Holder {
        private static final SceneryApi INSTANCE = new SceneryApi();
    }

    private SceneryApi() {
    }

    public static SceneryApi getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Stores the context as given. A later call replaces it for every later launch and URL
     * generation, including the URL generation done inside pending response callbacks.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * @param wgsLat 转换前的纬度坐标
     * @param wgsLon 转换前的经度坐标
     * @param radius 检索半径
     */
    public boolean getSceneryInfo(final double wgsLat, final double wgsLon, final int radius) {
        // 坐标系转换
        HashMap<String, Double> newLatLonMap = SdkUtil.wgs84ToBd09(wgsLat, wgsLon);
        // The map from SdkUtil.wgs84ToBd09 must hold non-null Double values under these two keys.
        // Unboxing a missing entry throws NullPointerException.
        double newLat = newLatLonMap.get("latitude");
        double newLon = newLatLonMap.get("longitude");
        LogUtil.debug("before convert: lat=" + wgsLat + " , lon=" + wgsLon + " , after convert: lat="
            + newLat + " , lon=" + newLon);

        // getSceneryInfoFromServer always returns true, so a false result never comes back from
        // this path. Failures arrive later through the listener.
        return getSceneryInfoFromServer(newLat, newLon, radius);
    }

    private boolean getSceneryInfoFromServer(final double lat, final double lon, final int radius) {
        // 请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        // The server keys put longitude under x and latitude under y, the reverse of the argument
        // order. The radius is sent as a decimal string, so 500 becomes "500".
        params.put("x", String.valueOf(lon));
        params.put("y", String.valueOf(lat));
        params.put("distance", String.valueOf(radius));

        // Device and SDK fields follow. The os value joins "android" with the release string, so
        // release "10" gives "android10". The oem value is a fixed literal.
        params.put("oem", "huawei");
        params.put("mpk", SystemInfo.packageName);

        params.put("mb", Build.PRODUCT);
        params.put("os", "android" + Build.VERSION.RELEASE);
        params.put("sdkVer", "1.3.2");
        params.put("cuid", SdkSettings.getInstance().getCuid());

        // 生成签名并加入请求参数
        String paramSign = SdkUtil.sign(params, "YOUR_SIGN_KEY");
        // The signature comes from the map as it stood before this put, so sign does not cover
        // itself. A parameter added after this line would be posted but left out of the signature.
        params.put("sign", paramSign);

        LogUtil.debug(paramSign);

        StringBuilder url = new StringBuilder();
        // The query string repeats oem and mb, which are also in the posted map. Build.PRODUCT is
        // appended as it is.
        url.append("https://newclient.map.baidu.com/client/infopass/infopass/sceneryinfo");
        url.append("?oem=").append("huawei");
        url.append("&mb=").append(Build.PRODUCT);

        // The call only queues the request. The outcome reaches mSceneryInfoRespHandler later, and
        // through it the shared listener.
        AsyncHttpClient.post(url.toString(), "getScenery", params,
            mSceneryInfoRespHandler);

        // True means only that the request was handed to AsyncHttpClient, not that it succeeded.
        return true;
    }

    /**
     * 注册监听
     */
    public void registerOnGetSceneryInfoListener(OnGetSceneryInfoListener listener) {
        // Only one listener is held, so registering replaces any earlier listener for both request
        // types.
        mSceneryInfoListener = listener;
    }

    public void unRegisterOnGetSceneryInfoListener() {
        // Once this runs, a pending scenery or city success is only logged as "listener is null",
        // and a pending failure is dropped.
        mSceneryInfoListener = null;
    }

    public boolean launchMapAppRouteAction(SceneryPoi poi) {
        boolean ret = false;

        // Launch needs a context, a route action accepted by ActionUtil.isMapAppAction, and
        // MapAppUtil.isMapAppInstalled(mContext). When any of these fails, no activity is started.
        if (mContext != null && poi != null && ActionUtil.isMapAppAction(
            poi.getRouteAction()) && MapAppUtil.isMapAppInstalled(mContext)) {
            // The action string is the base and src is joined with "&". For package
            // com.example.app, an action ending in "?a=1" becomes
            // "?a=1&src=com.example.app.scenery.route".
            StringBuilder builder = new StringBuilder();
            builder.append(poi.getRouteAction());
            builder.append("&");
            builder.append("src=");
            builder.append(mContext.getPackageName());

            // 记录入口
            builder.append(".scenery").append(".route");

            String api = builder.toString();

            LogUtil.debug("route api=" + api);

            Intent intent = new Intent();

            intent.setData(Uri.parse(api));

            // The context may be an application context rather than an Activity. Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // An ActivityNotFoundException raised here is not caught in this method and reaches
            // the caller.
            mContext.startActivity(intent);

            ret = true;
        } else {
            Log.d("", "context is null or api is invalid!");
        }
        // This runs after both branches, so refused launches are counted as well.
        LaunchCounter.getInstance().countLaunch(SCENERY_ROUTE_ACTION);
        return ret;
    }

    /**
     * Same URL as launchMapAppRouteAction, but without the MapAppUtil.isMapAppInstalled check, so a
     * URL can be stored even when launching would be refused. Returns "" otherwise.
     */
    private String generateSceneryRouteActionUrl(SceneryPoi poi) {
        String ret = "";

        if (mContext != null && poi != null && ActionUtil.isMapAppAction(poi.getRouteAction())) {
            StringBuilder builder = new StringBuilder();
            builder.append(poi.getRouteAction());
            builder.append("&");
            builder.append("src=");
            builder.append(mContext.getPackageName());

            // 记录入口
            builder.append(".scenery").append(".route");

            ret = builder.toString();

            LogUtil.debug("route api=" + ret);
        } else {
            Log.d("", "context is null or api is invalid!");
        }

        return ret;
    }

    /**
     * Only checks that the action is non-empty. launchMapAppRouteAction also requires
     * ActionUtil.isMapAppAction and MapAppUtil.isMapAppInstalled, so this can be true while
     * launching returns false.
     */
    public boolean hasRouteAction(SceneryPoi poi) {
        return poi != null && !TextUtils.isEmpty(poi.getRouteAction());
    }

    /**
     * 启起AR能力
     */
    public boolean launchMapAppArAction(SceneryPoi poi) {

        boolean ret = false;

        // Same three-part gate as the route launch, applied to the AR action instead of the route
        // action.
        if (mContext != null && poi != null && ActionUtil.isMapAppAction(poi.getArAction())
            && MapAppUtil.isMapAppInstalled(mContext)) {
            StringBuilder builder = new StringBuilder();
            builder.append(poi.getArAction());
            builder.append("&");
            builder.append("src=");
            builder.append(mContext.getPackageName());

            // 记录入口
            builder.append(".scenery").append(".ar");

            String api = builder.toString();

            LogUtil.debug("ar api=" + api);

            Intent intent = new Intent();

            intent.setData(Uri.parse(api));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mContext.startActivity(intent);

            ret = true;
        } else {
            Log.d("", "context is null or api is invalid!");
        }

        // Counted whether or not the activity was started.
        LaunchCounter.getInstance().countLaunch(SCENERY_AR_ACTION);
        return ret;

    }

    /**
     * Builds the URL that launchMapAppArAction would build, but skips the
     * MapAppUtil.isMapAppInstalled check; returns "" otherwise.
     */
    private String generateSceneryArActionUrl(SceneryPoi poi) {
        String ret = "";

        if (mContext != null && poi != null && ActionUtil.isMapAppAction(poi.getArAction())) {
            StringBuilder builder = new StringBuilder();
            builder.append(poi.getArAction());
            builder.append("&");
            builder.append("src=");
            builder.append(mContext.getPackageName());

            // 记录入口
            builder.append(".scenery").append(".ar");

            ret = builder.toString();

            LogUtil.debug("ar api=" + ret);
        } else {
            Log.d("", "context is null or api is invalid!");
        }

        return ret;
    }

    /**
     * Unlike the other generators, the src suffix here is ".beatshootingpoint" directly after the
     * package name, with no ".scenery" segment. That matches what launchMapShootAction builds.
     */
    private String generateShootActionUrl(SceneryPoi poi) {
        String ret = "";

        if (mContext != null && poi != null && ActionUtil.isMapAppAction(poi.getShootAction())) {
            StringBuilder builder = new StringBuilder();
            builder.append(poi.getShootAction());
            builder.append("&");
            builder.append("src=");
            builder.append(mContext.getPackageName());

            // 记录入口
            builder.append(".beatshootingpoint");

            ret = builder.toString();

            LogUtil.debug("shootAction api=" + ret);
        } else {
            Log.d("", "context is null or api is invalid!");
        }

        return ret;
    }

    /**
     * The version check uses the context argument, but the package name comes from mContext. The
     * activity is started from the argument. There is no MapAppUtil.isMapAppInstalled check and no
     * tracking call here.
     */
    public boolean launchMapShootAction(Context context, SceneryPoi sceneryPoi) {
        // Any version code below 1070 is refused before a URL is built. For example, 1069 returns
        // false and 1070 goes on.
        int versionCode = MapAppUtil.getMapAppVersion(context);
        if (versionCode < 1070) {
            Log.d("", "须安装百度地图10.7.0以上的版本以提供支持");
            return false;
        }
        // Any Exception inside the block returns false. That covers a NullPointerException from a
        // null sceneryPoi or an unset mContext, and a failed startActivity.
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(sceneryPoi.getShootAction());
            builder.append("&");
            builder.append("src=");
            builder.append(mContext.getPackageName());
            // 记录入口
            builder.append(".beatshootingpoint");

            String api = builder.toString();
            LogUtil.debug("shootAction api=" + api);
            Intent intent = new Intent();
            intent.setData(Uri.parse(api));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only checks that the AR action is non-empty. launchMapAppArAction also needs
     * ActionUtil.isMapAppAction and the install check to pass.
     */
    public boolean hasArAction(SceneryPoi poi) {
        return poi != null && !TextUtils.isEmpty(poi.getArAction());
    }

    /**
     * 启起查周边美食
     */
    public boolean launchMapAppNearbyCate(SceneryPoi poi) {

        boolean ret = false;

        // No action field is needed. The URL is built from a fixed base plus the POI's coordinates
        // and name, so only the context, a non-null POI and the install check decide.
        if (mContext != null && poi != null && MapAppUtil.isMapAppInstalled(mContext)) {
            StringBuilder builder = new StringBuilder();
            builder.append("baidumap://map/place/nearby");
            builder.append("?");
            // The center value puts latitude first, so latitude 39.9, longitude 116.4 and name X
            // give "center=latlng:39.9,116.4|name:X". The name is appended as it is.
            builder.append("center=").append("latlng:")
                .append(poi.getLatitude()) // 纬度在前
                .append(",").append(poi.getLongitude()).append("|")
                .append("name:").append(poi.getName());

            builder.append("&");
            // The coordinate type is a fixed value sent with whatever getLatitude and getLongitude
            // return. Nothing here converts them.
            builder.append("coord_type=");
            builder.append("bd09mc");

            builder.append("&");
            builder.append("query=");
            // The query is the fixed keyword 美食 (food), appended without URL encoding.
            builder.append("美食");

            builder.append("&");
            builder.append("src=");
            builder.append(mContext.getPackageName());

            // 记录入口
            builder.append(".scenery").append(".foodsearch");

            String api = builder.toString();

            LogUtil.debug("cate api=" + api);

            Intent intent = new Intent();

            intent.setData(Uri.parse(api));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mContext.startActivity(intent);

            ret = true;
        } else {
            Log.d("", "context is null or api is invalid!");
        }

        // Counted after both branches, so refused attempts are included.
        LaunchCounter.getInstance().countLaunch(SCENERY_NEARBY_ACTION);
        return ret;

    }

    /**
     * Mirrors launchMapAppNearbyCate without the MapAppUtil.isMapAppInstalled check.
     */
    private String generateSceneryNearbyCateActionUrl(SceneryPoi poi) {
        // Returns "" when the context or the POI is null. Otherwise it builds the same string the
        // launch would.
        String ret = "";

        if (mContext != null && poi != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("baidumap://map/place/nearby");
            builder.append("?");
            builder.append("center=").append("latlng:")
                .append(poi.getLatitude()) // 纬度在前
                .append(",").append(poi.getLongitude()).append("|")
                .append("name:").append(poi.getName());

            builder.append("&");
            builder.append("coord_type=");
            builder.append("bd09mc");

            builder.append("&");
            builder.append("query=");
            builder.append("美食");

            builder.append("&");
            builder.append("src=");
            builder.append(mContext.getPackageName());

            // 记录入口
            builder.append(".scenery").append(".foodsearch");

            ret = builder.toString();

            LogUtil.debug("cate api=" + ret);
        } else {
            Log.d("", "context is null or api is invalid!");
        }

        return ret;
    }

    /**
     * Only a null check, because the nearby URL needs no action field from the POI.
     */
    public boolean hasNearbyCateAction(SceneryPoi poi) {
        return poi != null;
    }

    /**
     * 启起POI详情页
     */
    public boolean launchMapAppPoiDetail(SceneryPoi poi) {
        // Assigned in both branches, so no default is needed.
        boolean ret;

        if (mContext != null && poi != null && MapAppUtil.isMapAppInstalled(mContext)) {
            StringBuilder builder = new StringBuilder();
            builder.append("baidumap://map/place/detail");
            builder.append("?");
            // The uid is appended as it is. StringBuilder turns a null uid into the text "null",
            // so this launch does not repeat the non-empty check that hasPoiDetailAction makes.
            builder.append("uid=").append(poi.getUid());

            builder.append("&");
            builder.append("show_type=");
            builder.append("detail_page");

            builder.append("&");
            builder.append("src=");
            builder.append(mContext.getPackageName());

            // 记录入口
            builder.append(".scenery").append(".detailpage");

            String api = builder.toString();

            LogUtil.debug("detail api=" + api);

            Intent intent = new Intent();

            intent.setData(Uri.parse(api));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mContext.startActivity(intent);

            ret = true;
        } else {
            Log.d("", "context is null or api is invalid!");
            ret = false;
        }

        // Counted for refused and started launches alike.
        LaunchCounter.getInstance().countLaunch(SCENERY_POIDETAIL_ACTION);

        return ret;
    }

    /**
     * Mirrors launchMapAppPoiDetail without the MapAppUtil.isMapAppInstalled check.
     */
    private String generateSceneryPoiDetailActionUrl(SceneryPoi poi) {
        String ret = "";

        if (mContext != null && poi != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("baidumap://map/place/detail");
            builder.append("?");
            builder.append("uid=").append(poi.getUid());

            builder.append("&");
            builder.append("show_type=");
            builder.append("detail_page");

            builder.append("&");
            builder.append("src=");
            builder.append(mContext.getPackageName());

            // 记录入口
            builder.append(".scenery").append(".detailpage");

            ret = builder.toString();

            LogUtil.debug("detail api=" + ret);
        } else {
            Log.d("", "context is null or api is invalid!");
        }

        return ret;
    }

    /**
     * Requires a non-empty uid, a stricter check than the launch itself makes.
     */
    public boolean hasPoiDetailAction(SceneryPoi poi) {
        return poi != null && !TextUtils.isEmpty(poi.getUid());
    }

    /**
     * The city name is resolved to an id through SdkUtil.getCityId. An empty result means the city
     * is not supported, and nothing is launched. Each failure returns false before any URL is
     * built.
     */
    public boolean launchMapAppCityUsefulInfo(Context context, String cityName) {
        boolean retVal = false;

        // The checks run in a fixed order and each returns false before any URL work: context and
        // name first, then the map-app version, then the city-id lookup.
        if (context == null || TextUtils.isEmpty(cityName)) {
            Log.d("", "context is null or city name is empty");
            return retVal;
        }

        int versionCode = MapAppUtil.getMapAppVersion(context);
        //版本范围 10.3.0~
        if (versionCode < 1030) {
            Log.d("", "须安装百度地图10.3.0以上的版本以提供支持");
            return retVal;
        }

        // SdkUtil.getCityId turns the name into a string id. A null or empty result ends the
        // method with false.
        String cityId = SdkUtil.getCityId(cityName);
        if (TextUtils.isEmpty(cityId)) {
            Log.d("", "current city " + cityName + " is not supported");
            return retVal;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // The deep link carries a web page address in its url parameter, and that page in turn
        // takes a params query value. This is why the JSON below is URL-encoded before it is
        // appended.
        stringBuilder.append("baidumap://map/cost_share?popRoot=no&mode=CLEAN_MODE&hideshare=1&url=")
            .append("https://mbc.baidu.com/ai-city/introduce-tabs/index.html")
            .append("?").append("params=");

        String param = "";

        StringBuilder paramBuilder = new StringBuilder();
        // The JSON is built by hand with the id in quotes. For id 131 it reads
        // {"cityid":"131","tab":"shiyongxinxi"}.
        paramBuilder.append("{\"cityid\":\"").append(cityId)
            .append("\",\"tab\":\"shiyongxinxi\"}");

        try {
            // For id 131 this yields
            // %7B%22cityid%22%3A%22131%22%2C%22tab%22%3A%22shiyongxinxi%22%7D. UTF-8 is a charset
            // every Java platform must support, so the catch branch is not expected to run. If it
            // did, param would stay "" and the link would end in "params=".
            param = URLEncoder.encode(paramBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuilder.append(param);

        // The from value is a fixed literal. The src value adds ".domestictourism.information" to
        // the package of the context argument, not to mContext.
        stringBuilder.append("&").append("from=").append("huawei");

        stringBuilder.append("&").append("src=").append(context.getPackageName()).append(
            ".domestictourism.information");

        String api = stringBuilder.toString();

        LogUtil.debug("detail api=" + api);

        Intent intent = new Intent();

        intent.setData(Uri.parse(api));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The activity starts from the argument context, with FLAG_ACTIVITY_NEW_TASK set so that a
        // context other than an Activity works. A missing handler is not caught.
        context.startActivity(intent);

        retVal = true;

        return retVal;
    }

    /**
     * Skips the SdkUtil.getCityId lookup and places the int in quotes as given. Any value,
     * including 0 or a negative number, is accepted, so 0 gives "cityid":"0".
     */
    public boolean launchMapAppCityUsefulInfo(Context context, int cityId) {
        boolean retVal = false;

        if (context == null) {
            Log.d("", "context is null or city name is empty");
            return retVal;
        }

        int versionCode = MapAppUtil.getMapAppVersion(context);
        //版本范围 10.3.0~
        if (versionCode < 1030) {
            Log.d("", "须安装百度地图10.3.0以上的版本以提供支持");
            return retVal;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("baidumap://map/cost_share?popRoot=no&mode=CLEAN_MODE&hideshare=1&url=")
            .append("https://mbc.baidu.com/ai-city/introduce-tabs/index.html")
            .append("?").append("params=");

        String param = "";

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{\"cityid\":\"").append(cityId)
            .append("\",\"tab\":\"shiyongxinxi\"}");

        try {
            param = URLEncoder.encode(paramBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuilder.append(param);

        stringBuilder.append("&").append("from=").append("huawei");

        stringBuilder.append("&").append("src=").append(context.getPackageName()).append(
            ".domestictourism.information");

        String api = stringBuilder.toString();

        LogUtil.debug("detail api=" + api);

        Intent intent = new Intent();

        intent.setData(Uri.parse(api));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        retVal = true;

        return retVal;
    }

    /**
     * Same steps as launchMapAppCityUsefulInfo(Context, String). Only the tab value,
     * changjianwenti, and the src suffix, .domestictourism.question, differ.
     */
    public boolean launchMapAppCityFaq(Context context, String cityName) {
        boolean retVal = false;

        if (context == null || TextUtils.isEmpty(cityName)) {
            Log.d("", "context is null or city name is empty!");
            return retVal;
        }

        int versionCode = MapAppUtil.getMapAppVersion(context);
        //版本范围 10.3.0~
        if (versionCode < 1030) {
            Log.d("", "须安装百度地图10.3.0以上的版本以提供支持");
            return retVal;
        }

        String cityId = SdkUtil.getCityId(cityName);
        if (TextUtils.isEmpty(cityId)) {
            Log.d("", "current city " + cityName + " is not supported");
            return retVal;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(
            "baidumap://map/cost_share?popRoot=no&mode=CLEAN_MODE&hideshare=1&url=")
            .append("https://mbc.baidu.com/ai-city/introduce-tabs/index.html")
            .append("?").append("params=");

        String param = "";

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{\"cityid\":\"").append(cityId).append("\",\"tab\":\"changjianwenti\"}");
        try {
            param = URLEncoder.encode(paramBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuilder.append(param);

        stringBuilder.append("&").append("from=").append("huawei");

        stringBuilder.append("&").append("src=").append(context.getPackageName())
            .append(".domestictourism.question");

        String api = stringBuilder.toString();

        LogUtil.debug("detail api=" + api);

        Intent intent = new Intent();

        intent.setData(Uri.parse(api));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        retVal = true;

        return retVal;
    }

    /**
     * The int form of the FAQ launch. No lookup is made and the id is put into the JSON in quotes
     * as given.
     */
    public boolean launchMapAppCityFaq(Context context, int cityId) {
        boolean retVal = false;

        if (context == null) {
            Log.d("", "context is null or city name is empty!");
            return retVal;
        }

        int versionCode = MapAppUtil.getMapAppVersion(context);
        //版本范围 10.3.0~
        if (versionCode < 1030) {
            Log.d("", "须安装百度地图10.3.0以上的版本以提供支持");
            return retVal;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(
            "baidumap://map/cost_share?popRoot=no&mode=CLEAN_MODE&hideshare=1&url=")
            .append("https://mbc.baidu.com/ai-city/introduce-tabs/index.html")
            .append("?").append("params=");

        String param = "";

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{\"cityid\":\"").append(cityId).append("\",\"tab\":\"changjianwenti\"}");

        try {
            param = URLEncoder.encode(paramBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuilder.append(param);

        stringBuilder.append("&").append("from=").append("huawei");

        stringBuilder.append("&").append("src=").append(context.getPackageName())
            .append(".domestictourism.question");

        String api = stringBuilder.toString();

        LogUtil.debug("detail api=" + api);

        Intent intent = new Intent();

        intent.setData(Uri.parse(api));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        retVal = true;

        return retVal;
    }

    /**
     * Uses the traffic page rather than the introduce page, sends an empty tab and uses the src
     * suffix .domestictourism.traffic. The checks are the same as for the other city launches.
     */
    public boolean launchMapAppCityTraffic(Context context, String cityName) {
        boolean retVal = false;

        if (context == null || TextUtils.isEmpty(cityName)) {
            Log.d("", "context is null or city name is empty!");
            return retVal;
        }

        int versionCode = MapAppUtil.getMapAppVersion(context);
        //版本范围 10.3.0~
        if (versionCode < 1030) {
            Log.d("", "须安装百度地图10.3.0以上的版本以提供支持");
            return retVal;
        }

        String cityId = SdkUtil.getCityId(cityName);
        if (TextUtils.isEmpty(cityId)) {
            Log.d("", "current city " + cityName + " is not supported");
            return retVal;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(
            "baidumap://map/cost_share?popRoot=no&mode=CLEAN_MODE&hideshare=1&url=")
            .append("https://mbc.baidu.com/ai-city/traffic-tabs/index.html")
            .append("?").append("params=");

        String param = "";

        StringBuilder paramBuilder = new StringBuilder();
        // For id 131 the JSON is {"cityid":"131","tab":""}, which encodes to
        // %7B%22cityid%22%3A%22131%22%2C%22tab%22%3A%22%22%7D.
        paramBuilder.append("{\"cityid\":\"").append(cityId).append("\",\"tab\":\"\"}");

        try {
            param = URLEncoder.encode(paramBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuilder.append(param);

        stringBuilder.append("&").append("from=").append("huawei");

        stringBuilder.append("&").append("src=").append(context.getPackageName())
            .append(".domestictourism.traffic");

        String api = stringBuilder.toString();

        LogUtil.debug("detail api=" + api);

        Intent intent = new Intent();

        intent.setData(Uri.parse(api));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        retVal = true;

        return retVal;
    }

    /**
     * The int form of the traffic launch, without the name lookup.
     */
    public boolean launchMapAppCityTraffic(Context context, int cityId) {
        boolean retVal = false;

        if (context == null) {
            Log.d("", "context is null or city name is empty!");
            return retVal;
        }

        int versionCode = MapAppUtil.getMapAppVersion(context);
        //版本范围 10.3.0~
        if (versionCode < 1030) {
            Log.d("", "须安装百度地图10.3.0以上的版本以提供支持");
            return retVal;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(
            "baidumap://map/cost_share?popRoot=no&mode=CLEAN_MODE&hideshare=1&url=")
            .append("https://mbc.baidu.com/ai-city/traffic-tabs/index.html")
            .append("?").append("params=");

        String param = "";

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{\"cityid\":\"").append(cityId).append("\",\"tab\":\"\"}");

        try {
            param = URLEncoder.encode(paramBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuilder.append(param);

        stringBuilder.append("&").append("from=").append("huawei");

        stringBuilder.append("&").append("src=").append(context.getPackageName())
            .append(".domestictourism.traffic");

        String api = stringBuilder.toString();

        LogUtil.debug("detail api=" + api);

        Intent intent = new Intent();

        intent.setData(Uri.parse(api));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        retVal = true;

        return retVal;
    }

    /**
     * The topic page expects the key city_id, with an underscore, and no tab. Its src suffix is
     * .domestictourism.strategy.
     */
    public boolean launchMapAppCityTopic(Context context, String cityName) {
        boolean retVal = false;

        if (context == null || TextUtils.isEmpty(cityName)) {
            Log.d("", "context is null or city name is empty!");
            return retVal;
        }

        int versionCode = MapAppUtil.getMapAppVersion(context);
        //版本范围 10.3.0~
        if (versionCode < 1030) {
            Log.d("", "须安装百度地图10.3.0以上的版本以提供支持");
            return retVal;
        }

        String cityId = SdkUtil.getCityId(cityName);
        if (TextUtils.isEmpty(cityId)) {
            Log.d("", "current city " + cityName + " is not supported");
            return retVal;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(
            "baidumap://map/cost_share?popRoot=no&mode=CLEAN_MODE&hideshare=1&url=")
            .append("https://mbc.baidu.com/ai-city/topic-list/index.html")
            .append("?").append("params=");

        String param = "";

        StringBuilder paramBuilder = new StringBuilder();
        // For id 131 this gives {"city_id":"131"}.
        paramBuilder.append("{\"city_id\":\"").append(cityId).append("\"}");

        try {
            param = URLEncoder.encode(paramBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuilder.append(param);

        stringBuilder.append("&").append("from=").append("huawei");

        stringBuilder.append("&").append("src=").append(context.getPackageName())
            .append(".domestictourism.strategy");

        String api = stringBuilder.toString();

        LogUtil.debug("detail api=" + api);

        Intent intent = new Intent();
        intent.setData(Uri.parse(api));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        retVal = true;

        return retVal;
    }

    /**
     * The int form of the topic launch. The id goes into city_id as given.
     */
    public boolean launchMapAppCityTopic(Context context, int cityId) {
        boolean retVal = false;

        if (context == null) {
            Log.d("", "context is null or city name is empty!");
            return retVal;
        }

        int versionCode = MapAppUtil.getMapAppVersion(context);
        //版本范围 10.3.0~
        if (versionCode < 1030) {
            Log.d("", "须安装百度地图10.3.0以上的版本以提供支持");
            return retVal;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(
            "baidumap://map/cost_share?popRoot=no&mode=CLEAN_MODE&hideshare=1&url=")
            .append("https://mbc.baidu.com/ai-city/topic-list/index.html")
            .append("?").append("params=");

        String param = "";

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{\"city_id\":\"").append(cityId).append("\"}");

        try {
            param = URLEncoder.encode(paramBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuilder.append(param);

        stringBuilder.append("&").append("from=").append("huawei");

        stringBuilder.append("&").append("src=").append(context.getPackageName())
            .append(".domestictourism.strategy");

        String api = stringBuilder.toString();

        LogUtil.debug("detail api=" + api);

        Intent intent = new Intent();

        intent.setData(Uri.parse(api));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        retVal = true;

        return retVal;
    }

    /**
     * This link targets a component page instead of the page wrapper. The fixed from value appears
     * both as src_from in the link and inside the encoded param, and no separate from= pair is
     * appended afterwards.
     */
    public boolean launchMapAppCityTravel(Context context, String cityName) {
        boolean retVal = false;

        if (context == null || TextUtils.isEmpty(cityName)) {
            Log.d("", "context is null or city name is empty!");
            return retVal;
        }

        int versionCode = MapAppUtil.getMapAppVersion(context);
        //版本范围 10.3.0~
        if (versionCode < 1030) {
            Log.d("", "须安装百度地图10.3.0以上的版本以提供支持");
            return retVal;
        }

        String cityId = SdkUtil.getCityId(cityName);
        if (TextUtils.isEmpty(cityId)) {
            Log.d("", "current city " + cityName + " is not supported");
            return retVal;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(
            "baidumap://map/component?comName=indoorguide&target=smarttravel_citytravel_page&src_from=")
            .append("huawei").append("&")
            .append("param=");

        String param = "";

        StringBuilder paramBuilder = new StringBuilder();
        // The text &popRoot=no sits inside the string given to URLEncoder, so it is encoded as
        // %26popRoot%3Dno. It travels inside the param value rather than as its own query key.
        paramBuilder.append("{\"from\":\"").append("huawei").append("\",\"cityid\":\"").append(cityId).append(
            "\"}&popRoot=no");

        try {
            param = URLEncoder.encode(paramBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuilder.append(param);

        stringBuilder.append("&").append("src=").append(context.getPackageName())
            .append(".domestictourism.nearbypage");

        String api = stringBuilder.toString();

        LogUtil.debug("detail api=" + api);

        Intent intent = new Intent();
        intent.setData(Uri.parse(api));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        retVal = true;
        return retVal;
    }

    /**
     * The int form of the travel launch. The int is placed in quotes inside the same encoded
     * param, and no lookup is made.
     */
    public boolean launchMapAppCityTravel(Context context, int cityId) {
        boolean retVal = false;

        if (context == null) {
            Log.d("", "context is null or city name is empty!");
            return retVal;
        }

        int versionCode = MapAppUtil.getMapAppVersion(context);
        //版本范围 10.3.0~
        if (versionCode < 1030) {
            Log.d("", "须安装百度地图10.3.0以上的版本以提供支持");
            return retVal;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(
            "baidumap://map/component?comName=indoorguide&target=smarttravel_citytravel_page&src_from=")
            .append("huawei").append("&")
            .append("param=");

        String param = "";

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{\"from\":\"").append("huawei").append("\",\"cityid\":\"").append(cityId).append(
            "\"}&popRoot=no");

        try {
            param = URLEncoder.encode(paramBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        stringBuilder.append(param);

        stringBuilder.append("&").append("src=").append(context.getPackageName())
            .append(".domestictourism.nearbypage");

        String api = stringBuilder.toString();

        LogUtil.debug("detail api=" + api);

        Intent intent = new Intent();
        intent.setData(Uri.parse(api));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        retVal = true;
        return retVal;
    }

    /**
     * 根据城市名称获取城市信息
     */
    public boolean getCityInfo(String cityName) {
        // An empty or null name returns false at once and sends no request.
        if (TextUtils.isEmpty(cityName)) {
            return false;
        }

        // Unlike the scenery request, this map carries no coordinates and gets no sign entry, and
        // the endpoint URL has no query string added.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("cityname", cityName);

        param.put("oem", "huawei");

        param.put("mb", Build.PRODUCT);
        param.put("os", "android" + Build.VERSION.RELEASE);
        param.put("cuid", SdkSettings.getInstance().getCuid());
        param.put("sdkVer", "1.3.2");
        param.put("mpk", SystemInfo.packageName);

        // The result arrives asynchronously in getCityInfoResponseHandler and reaches the same
        // listener as scenery results, through onGetCityInfo.
        AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getCityInfo", param,
            getCityInfoResponseHandler);

        // True only means the request was queued; failures come back through the listener with a
        // null CityInfo.
        return true;
    }
}
