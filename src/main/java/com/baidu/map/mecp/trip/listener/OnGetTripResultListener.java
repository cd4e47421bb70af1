/*
 * Two callbacks, one for each request, each taking a status code and the parsed ticket or trip
 * state.
 */
package com.baidu.map.mecp.trip.listener;

import com.baidu.map.mecp.trip.model.Ticket;
import com.baidu.map.mecp.trip.model.TripState;

/**
 * Results of TripApi.getTicketInfo and TripApi.getTripState.
 */
public interface OnGetTripResultListener {

    void onGetTicketResult(int status, Ticket ticket);

    void onGetTripStateResult(int status, TripState tripState);
}
