package com.baidu.map.mecp.util.a;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.baidu.map.mecp.util.SdkUtil;

/**
 * Asks the Wi-Fi service for scans.
 */
public class WifiScanner {

    private static final WifiScanner INSTANCE = new WifiScanner();

    private WifiScanner() {
    }

    public static WifiScanner getInstance() {
        return INSTANCE;
    }

    private WifiManager wifiManager() {
        return (WifiManager) SdkUtil.getContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * @return true when a new scan was started
     */
    public boolean startScan() {
        return wifiManager().startScan();
    }

    /**
     * @return the latest scan results
     */
    public WifiScan getLatestScan() {
        return new WifiScan(wifiManager().getScanResults(), System.currentTimeMillis());
    }
}
