package com.baidu.map.mecp.trip.listener;

/**
 * Listener for user portrait results; TripApi keeps it but calls no member of it.
 */
public interface OnGetUserPortraitResultListener {
}
