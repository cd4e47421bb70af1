/*
 * Sends indoor search requests for a building and passes the parsed results to one registered
 * listener. getIndoorSearch builds a JSON body from device details, coordinates, the query and the
 * floor, then posts it asynchronously. The reply goes to indoorSearchResponseHandler, which parses
 * it and calls the listener. The listener is read when the reply arrives, and a failed request
 * reports an empty list.
 */
package com.baidu.map.mecp.search;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.map.mecp.a.SdkSettings;
import com.baidu.map.mecp.http.AsyncHttpClient;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.search.listener.OnIndoorSearchListener;
import com.baidu.map.mecp.util.LogUtil;
import com.baidu.map.mecp.util.ResponseParser;
import com.baidu.map.mecp.util.SystemInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchApi {
    private OnIndoorSearchListener indoorSearchListener;

    /**
     * Holder idiom: the JVM creates mInstance once, on the first getInstance call, when HOLDER is
     * initialised.
     */
    private static class HOLDER {
        private static SearchApi mInstance = new SearchApi();
    }

    public static SearchApi getInstance() {
        return HOLDER.mInstance;
    }

    /**
     * 默认构造器
     */
    private SearchApi() {
    }

    public boolean getIndoorSearch(double longitude, double latitude, String bid, String wd, String floor) {
        // A null or empty building id returns false without sending anything.
        if (TextUtils.isEmpty(bid)) {
            return false;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("oem", "huawei");
            params.put("mb", Build.PRODUCT);
            params.put("os", "android" + Build.VERSION.RELEASE);
            params.put("cuid", SdkSettings.getInstance().getCuid());
            params.put("sdkVer", "1.3.2");
            params.put("mpk", SystemInfo.packageName);
            params.put("bid", bid);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("wd", wd);
            params.put("floor", floor);
            // Always asks for the first page of 20 results, with both values sent as strings.
            params.put("current", String.valueOf(0));
            params.put("pageSize", String.valueOf(20));

            AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getIndoorSearch", params, indoorSearchResponseHandler);
            // True means the request was handed to the async client, not that any results came
            // back.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the body or posting throws.
        return false;
    }

    private HttpClient.ProtoResultCallback indoorSearchResponseHandler = new HttpClient.ProtoResultCallback() {

        @Override
        public void onSuccess(String res) {
            LogUtil.debug(res);
            List indoorResults = ResponseParser.parseIndoorSearch(res);
            if (indoorSearchListener != null) {
                indoorSearchListener.onGetIndoorSearchResult(indoorResults);
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            LogUtil.debug("get indoor search fail");
            if (indoorSearchListener != null) {
                // An empty list on failure means a set listener gets one callback per request
                // either way.
                indoorSearchListener.onGetIndoorSearchResult(new ArrayList<>());
            }
        }
    };

    public void setIndoorSearchListener(OnIndoorSearchListener indoorSearchListener) {
        // Only one listener is kept; a new call replaces the old one, and null stops delivery.
        this.indoorSearchListener = indoorSearchListener;
    }
}
