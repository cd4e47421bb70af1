package com.baidu.map.mecp.trip.listener;

/**
 * Result of TripApi.isSupportIndoorNavi: supported is 1 when the building supports it.
 */
public interface OnGetIndoorNaviListener {

    void onGetIndoorNaviResult(int status, int supported);
}
