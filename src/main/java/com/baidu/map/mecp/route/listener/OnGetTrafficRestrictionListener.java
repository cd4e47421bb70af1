package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.route.model.TrafficRestrictionInfo;

import java.util.List;

/**
 * Result of RouteApi.getTrafficRestriction: the restrictions the route hits and those it does not.
 */
public interface OnGetTrafficRestrictionListener {

    void onGetTrafficRestrictionResult(int status, List<TrafficRestrictionInfo> hit,
                                       List<TrafficRestrictionInfo> unhit);
}
