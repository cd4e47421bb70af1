/*
 * Two callbacks. The place list comes without a status, and ResponseParser gives an empty list for
 * failure; the nearest bus station comes with a status code.
 */
package com.baidu.map.mecp.trip.listener;

import com.baidu.map.mecp.trip.model.BusStation;
import com.baidu.map.mecp.trip.model.LocationSemantic;

import java.util.List;

/**
 * Results of TripApi.getLocationSemantic and TripApi.getNearestBusStation.
 */
public interface OnLocationSemanticListener {

    void onGetLocationSemanticResult(List<LocationSemantic> locationSemantics);

    void onGetNearestBusStationResult(int status, BusStation busStation);
}
