/*
 * Sends free text to a remote address-recognition service and hands the recognized addresses to
 * one registered listener. The singleton is built lazily through a holder class. getAddrFromText
 * validates the text, builds request parameters that include the CUID stored in SdkSettings, and
 * posts them asynchronously. The shared responseHandler later parses the reply with ResponseParser
 * and calls the listener with code 0, or with the error code from SdkUtil.
 */
package com.baidu.map.mecp.addridentify;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.map.mecp.a.SdkSettings;
import com.baidu.map.mecp.http.AsyncHttpClient;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.util.LogUtil;
import com.baidu.map.mecp.util.ResponseParser;
import com.baidu.map.mecp.util.SdkUtil;
import com.baidu.map.mecp.util.SystemInfo;

import java.util.HashMap;

public class AddrIdentifyApi {

    /**
     * Only one listener is kept, so setting a new one replaces the old, and with null the results
     * are dropped.
     */
    private OnGetAddrResultListener listener;

    /**
     * 地址识别请求的结果回调
     */
    private HttpClient.ProtoResultCallback responseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String rsp) {
            LogUtil.debug(rsp);
            AddrResult addrResult = ResponseParser.parseAddrResult(rsp);
            // The listener is read when the reply arrives, so one set after the request was posted
            // still receives it.
            if (listener != null) {
                listener.onGetAddrResult(0, addrResult.getAddrs());
            }
        }

        // On failure the listener gets an empty array, never null, and the code from
        // SdkUtil.getErrorCode.
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (listener != null) {
                listener.onGetAddrResult(SdkUtil.getErrorCode(error), new String[0]);
            }
        }
    };

    private AddrIdentifyApi() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class HOLDER {
        private static AddrIdentifyApi instance = new AddrIdentifyApi();
    }

    public static AddrIdentifyApi getInstance() {
        return HOLDER.instance;
    }

    public boolean getAddrFromText(String text) {
        // Accepts 1 to 1024 characters; null, empty or 1025-character text throws instead of
        // returning false.
        if (TextUtils.isEmpty(text) || text.length() > 1024) {
            throw new IllegalArgumentException("text is null or it's length is bigger than 1024");
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("query", text);
        //百度Key
        params.put("ak", "YOUR_AK");
        //签名以及包名
        params.put("mcode", "YOUR_MCODE");
        params.put("mpk", SystemInfo.packageName);
        params.put("oem", "huawei");
        params.put("mb", Build.PRODUCT);
        params.put("os", "android" + Build.VERSION.RELEASE);
        params.put("cuid", SdkSettings.getInstance().getCuid());
        params.put("sdkVer", "1.3.2");
        AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "addridentify", params, responseHandler);
        // True means the request was handed to AsyncHttpClient; the actual result arrives later
        // through the listener.
        return true;
    }

    public void setOnGetAddrResultListener(OnGetAddrResultListener listener) {
        this.listener = listener;
    }
}
