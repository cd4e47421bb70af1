package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.route.model.RoadTrafficInfo;

import java.util.List;

/**
 * Result of RouteApi.getRoadTraffic; the list is null on failure.
 */
public interface OnGetRoadTrafficListener {

    void onGetRoadTrafficResult(int status, List<RoadTrafficInfo> roadTrafficInfos);
}
