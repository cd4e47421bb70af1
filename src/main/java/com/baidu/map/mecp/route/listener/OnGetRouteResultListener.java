/*
 * Callback contract for route-related results: a list of traffic feeds, and two real-time bus
 * queries that each report a status and an int result.
 */
package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.route.model.TrafficFeedInfo;

import java.util.List;

public interface OnGetRouteResultListener {


    void onGetTrafficFeedsResult(int status, List<TrafficFeedInfo> trafficFeeds);

    void onGetRealTimeBusResult(int status, int result);

    void onRealTimeBusArrivalResult(int status, int result);
}
