/*
 * Receives a request's status code together with the taxi info it produced.
 */
package com.baidu.map.mecp.trip.listener;

import com.baidu.map.mecp.trip.model.TaxiInfo;

/**
 * Result of TripApi.getTaxiInfo.
 */
public interface OnGetTaxiInfoListener {

    void onGetTaxiInfoResult(int status, TaxiInfo taxiInfo);
}
