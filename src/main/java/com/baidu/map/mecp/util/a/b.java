package com.baidu.map.mecp.util.a;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.baidu.map.mecp.util.SdkUtil;

/**
 * Asks the Wi-Fi service for scans.
 */
public class b {

    private static final b INSTANCE = new b();

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    private WifiManager wifiManager() {
        return (WifiManager) SdkUtil.getContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * @return true when a new scan was started
     */
    public boolean b() {
        return wifiManager().startScan();
    }

    /**
     * @return the latest scan results
     */
    public a e() {
        return new a(wifiManager().getScanResults(), System.currentTimeMillis());
    }
}
