package com.baidu.map.mecp.trip.listener;

/**
 * Result of TripApi.isSupportIndoorMapPoi: supported is 1 when the building supports it.
 */
public interface OnGetIndoorMapPoiListener {

    void onGetIndoorMapPoiResult(int status, int supported);
}
