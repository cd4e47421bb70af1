package com.baidu.map.mecp.scenery;

import com.baidu.map.mecp.scenery.model.CityInfo;

/**
 * Callbacks for the scenery and city lookups; each pairs a result code with the parsed object.
 */
public interface OnGetSceneryInfoListener {

    /**
     * 获取场景信息
     *
     * @param res
     * @param scenery
     */
    void onGetSceneryInfo(int res, SceneryPoi scenery);

    /**
     * 获取城市信息
     *
     * @param res
     * @param cityInfo
     */
    void onGetCityInfo(int res, CityInfo cityInfo);

}
