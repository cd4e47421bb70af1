package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.trip.model.LimitCarnoInfo;

/**
 * Result of RouteApi.getCityLimitCarno; the info is null on failure.
 */
public interface OnGetCityLimitCarnoListener {

    void onGetCityLimitCarnoResult(int status, LimitCarnoInfo limitCarnoInfo);
}
