package com.baidu.map.mecp.trip.listener;

/**
 * Result of TripApi.isSupportIndoorDirection: supported is 1 when the building supports it.
 */
public interface OnGetIndoorDirectionListener {

    void onGetIndoorDirectionResult(int status, int supported);
}
