/*
 * Sets up the SDK once per process. A static block tries to load two native libraries and only
 * logs a warning if that fails. initialize then checks that it got an Application context and
 * keeps it for getContext. It initializes SdkUtil, stores the device CUID in SdkSettings, loads
 * ticket patterns and, on matching manufacturers, starts MakerIntegration.
 */
package com.baidu.map.mecp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.android.common.util.DeviceId;
import com.baidu.map.mecp.a.SdkSettings;
import com.baidu.map.mecp.b.a.MakerIntegration;
import com.baidu.map.mecp.util.LogUtil;
import com.baidu.map.mecp.util.SdkUtil;
import com.baidu.map.mecp.util.SystemInfo;

/**
 * sdk初始化类
 */
public class MecpSDKInitializer {
    private static Context appContext;

    static {
        // One catch covers both loads, so a failure of the second library logs the same message,
        // which names the first.
        try {
            System.loadLibrary("BaiduMapCom_mecp_v4_0_5");
            System.loadLibrary("gnustl_shared");
        } catch (Throwable e) {
            Log.w("MapCom", "BaiduMapCom_mecp_v4_0_5 Failed to load.");
        }
    }

    /**
     * 初始化mecp sdk
     * @param context 上下文
     */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }

        if (!(context instanceof Application)) {
            throw new RuntimeException("context must be an Application Context");
        }

        // Stays null until initialize passes both checks, and getContext returns whatever is
        // stored here.
        MecpSDKInitializer.appContext = context;

        SdkUtil.init(context);

        // 获取CUID
        String cuid = DeviceId.getCUID(appContext);
        SdkSettings.getInstance().setCuid(cuid);

        LogUtil.debug("CUID:"+cuid);

        SdkUtil.loadTicketPatterns();

        // The match is a case-sensitive contains, so only a manufacturer string holding lowercase
        // huawei starts the integration.
        if(SystemInfo.manufacturer.contains("huawei")) {
            MakerIntegration.getInstance().start(context);
        }

    }

    public static Context getContext() {
        return appContext;
    }

}
