package com.baidu.map.mecp.trip.listener;

/**
 * Listener for user portrait reports; TripApi keeps it but calls no member of it.
 */
public interface OnReportUserPortraitListener {
}
