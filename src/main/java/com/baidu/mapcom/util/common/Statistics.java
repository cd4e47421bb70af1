/*
 * Sends two fire-and-forget usage reports through one asynchronous HTTP client owned by a lazily
 * created singleton. Each report builds a one-element array string of the form package|tag|millis,
 * sets it as the data parameter with a shared action name, and posts it. The callbacks only log
 * the decrypted reply or the failure; nothing is returned to callers.
 */
package com.baidu.mapcom.util.common;

import com.baidu.mapcom.SDKInitializer;
import com.baidu.mapcom.common.Logger;
import com.baidu.mapcom.http.AsyncHttpClient;
import com.baidu.mapcom.http.HttpClient;
import com.baidu.mapcomplatform.util.OptionBuilder;

public class Statistics {

    /**
     * Shared by both report methods, so every report goes through this one client instance.
     */
    AsyncHttpClient httpClient = new AsyncHttpClient();

    /**
     * The JVM initializes this holder class only on the first getInstance call, and runs that
     * initialization once.
     */
    private static class InstanceHolder {
        private static Statistics instance = new Statistics();
    }

    public static Statistics getInstance() {
        return InstanceHolder.instance;
    }

    private Statistics() {
    }

    // 上报快应用调起的日志
    public void reportQuickappStartLog() {
        OptionBuilder optionBuilder = new OptionBuilder();
        // For package name p and time 1700 the finished value is ["p|map|1700"]; the package name
        // is inserted as-is.
        StringBuilder dataBuilder = new StringBuilder("[\"" + SDKInitializer.getQuickAppPackageName()).append("|");
        dataBuilder.append("map").append("|");
        dataBuilder.append(System.currentTimeMillis()).append("\"]");
        optionBuilder.addParam("data", dataBuilder.toString());
        optionBuilder.setAction("reportQuickappLog");

        httpClient.post(
                "https://newclient.map.example/client/infopass/infopass/mecp",
                optionBuilder.build(), new HttpClient.ProtoResultCallback() {
                    @Override
                    public void onSuccess(String ret) {
                        try {
                            // A reply that fails to decrypt is printed and swallowed here, so
                            // errors never leave the callback.
                            String resultStr = MessageUtil.decrypt(ret);
                            Logger.logV("Statistics", "reportQuickapp onSuccess: resultStr =  " + resultStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(HttpClient.HttpStateError httpStateError) {
                        Logger.logD("Statistics", "reportQuickapp onFailure ");
                    }
                });
    }

    // 上报MapView初始化
    public void reportMapViewInit() {
        OptionBuilder optionBuilder = new OptionBuilder();
        StringBuilder dataBuilder = new StringBuilder("[\"" + SDKInitializer.getQuickAppPackageName()).append("|");
        // Identical to the quick app report except for this tag, which tells the two events apart
        // on the server side.
        dataBuilder.append("map_init").append("|");
        dataBuilder.append(System.currentTimeMillis()).append("\"]");
        optionBuilder.addParam("data", dataBuilder.toString());
        optionBuilder.setAction("reportQuickappLog");

        httpClient.post(
                "https://newclient.map.example/client/infopass/infopass/mecp",
                optionBuilder.build(), new HttpClient.ProtoResultCallback() {
                    @Override
                    public void onSuccess(String ret) {
                        try {
                            String resultStr = MessageUtil.decrypt(ret);
                            Logger.logV("Statistics", "reportMapViewInit onSuccess: resultStr =  " + resultStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(HttpClient.HttpStateError httpStateError) {
                        // Only the event name is logged; the error details are dropped.
                        Logger.logD("Statistics", "reportMapViewInit onFailure ");
                    }
                });
    }


}
