package com.baidu.map.mecp.util.a;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * One Wi-Fi scan and the time it was taken.
 */
public class WifiScan {

    private final List<ScanResult> results;

    private final long time;

    public WifiScan(List<ScanResult> results, long time) {
        this.results = results;
        this.time = time;
    }

    /**
     * @return the scan as text for the "wf" field, each BSSID with its level ("bssid,level"
     * joined by ";"), null when there is no scan
     */
    public String toText() {
        if (results == null || results.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (ScanResult result : results) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(result.BSSID).append(',').append(result.level);
        }
        return text.toString();
    }
}
