/*
 * Turns JSON reply strings from the scenery service into model objects. parseGetInfoResp yields a
 * SceneryPoi or null. parseGetCityInfoResp yields a map holding a state code and a CityInfo;
 * returnMap builds it, so each exit of that method has the same two keys. JSON errors are caught
 * and printed, and the failure result is returned.
 */
package com.baidu.map.mecp.scenery;

import android.text.TextUtils;

import com.baidu.map.mecp.scenery.model.CityInfo;
import com.baidu.map.mecp.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类负责解析请求返回的json字串
 *
 */
public class SceneryResponseParser {

    /**
     * @param resp 获取场景信息{@link SceneryPoi}的字符串
     * @return {@link SceneryPoi}，失败时为null
     */
    public static SceneryPoi parseGetInfoResp(String resp) {
        SceneryPoi sceneryInfo = null;
        int flag;
        String arAction = "";
        String routeAction = "";
        String uid = "";
        String name = "";
        String desc = "";
        double latitude = 0;
        double longitude = 0;
        String shootAction = "";
        try {
            JSONObject jObject = new JSONObject(resp);
            // optInt gives 0 when "flag" is absent, so a reply with no flag counts as success.
            flag = jObject.optInt("flag");// 0成功
            String errorMsg = jObject.optString("msg");
            int errorCode = jObject.optInt("msgcode", -1);
            if (flag != 0) {
                // 获取场景数据失败
                LogUtil.debug("Flag is failed, msg=" + errorMsg + " , msgcode=" + errorCode);
            } else {
                // 获取场景数据成功
                LogUtil.debug("Flag is successful, msg=" + errorMsg + " , msgcode=" + errorCode);
                JSONObject responseObject = jObject.optJSONObject("response");
                // Without a "response" object the method still returns null, even though the flag
                // was successful.
                if (responseObject != null) {
                    // 拼接整体
                    arAction = responseObject.optString("arAction", "");
                    routeAction = responseObject.optString("routeAction", "");
                    uid = responseObject.optString("uid", "");
                    name = responseObject.optString("name", "");
                    desc = responseObject.optString("desc", "");
                    // The reply's "y" is the latitude and its "x" the longitude; the constructor
                    // takes latitude first.
                    latitude = responseObject.optDouble("y", 0.0);
                    longitude = responseObject.optDouble("x", 0.0);
                    shootAction = responseObject.optString("shootAction", "");
                    sceneryInfo = new SceneryPoi(uid, name, desc, arAction, routeAction, latitude, longitude, shootAction);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();// 解析数据失败
        }

        return sceneryInfo;
    }

    /**
     * @param resp 获取城市信息{@link CityInfo}的字符串
     * @return 包含"state"和"cityInfo"的map
     */

    public static HashMap<String, Object> parseGetCityInfoResp(String resp) {
        CityInfo mCityInfo = null;
        int state = -1; //0成功，2数据不完整，-1失败
        int flag;
        int retCode;
        String cityId = null, cityDesc = null, citySname = null;
        try {
            JSONObject rootJson = new JSONObject(resp);
            flag = rootJson.optInt("flag");
            retCode = rootJson.optInt("msgcode");
            // Both flag and msgcode must be 0. Because optInt defaults to 0, a reply missing both
            // keys also passes. Any other combination leaves state at -1 with no CityInfo.
            if (flag == 0 && retCode == 0) { //成功
                JSONObject responseJson = rootJson.optJSONObject("response");
                if (responseJson == null) {
                    return returnMap(state, mCityInfo);
                }
                cityId = responseJson.optString("cityid");
                cityDesc = responseJson.optString("citydesc");
                citySname = responseJson.optString("cityname");
                // optString returns an empty string for an absent cityid, so this branch gives
                // state 2 and a null CityInfo.
                if (TextUtils.isEmpty(cityId)) {
                    state = 2;
                    return returnMap(state, mCityInfo);
                }
                mCityInfo = new CityInfo();
                mCityInfo.setCityId(Integer.parseInt(cityId));
                // An empty citydesc still returns a CityInfo, but with state 2. For example,
                // cityid "131" with an empty citydesc gives state 2 and a CityInfo with id 131 and
                // a null name, because the name is copied only together with the description.
                if (!TextUtils.isEmpty(cityDesc)) {
                    mCityInfo.setInstruction(cityDesc);
                    mCityInfo.setCityName(citySname);
                    state = 0;
                } else {
                    state = 2;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();// 解析数据失败
        }
        return returnMap(state, mCityInfo);
    }

    /**
     * Stores state as an Integer under "state" and cityInfo, possibly null, under "cityInfo";
     * callers read both by key and cast.
     */
    private static HashMap<String, Object> returnMap(int state, CityInfo cityInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        map.put("cityInfo", cityInfo);
        return map;
    }

}
