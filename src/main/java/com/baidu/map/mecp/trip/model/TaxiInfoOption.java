package com.baidu.map.mecp.trip.model;

/**
 * taxi参数Option
 * from 起点
 * to 终点
 * currentLoc 实时定位位置
 */
public class TaxiInfoOption {
    /**
     * These are public boxed fields, null until from, to or currentLoc sets them. Each setter
     * returns this for chaining.
     */
    public Double oriLat;
    public Double oriLon;
    public Double destLat;
    public Double destLon;
    public Double currentLat;
    public Double currentLon;

    /**
     * @param from_oriLat 起点 百度坐标系 纬度
     * @param from_oriLon 起点 百度坐标系 经度
     * @return this
     */
    public TaxiInfoOption from(Double from_oriLat, Double from_oriLon){
        oriLat = from_oriLat;
        oriLon = from_oriLon;
        return this;
    }

    /**
     * @param to_destLat 终点 百度坐标系 纬度
     * @param to_destLon 终点 百度坐标系 经度
     * @return this
     */
    public TaxiInfoOption to(Double to_destLat, Double to_destLon){
        destLat = to_destLat;
        destLon = to_destLon;
        return this;
    }

    /**
     * @param currentLoc_lat 实时位置 百度坐标系 纬度
     * @param currentLoc_lon 实时位置 百度坐标系 经度
     * @return this
     */
    public TaxiInfoOption currentLoc(Double currentLoc_lat, Double currentLoc_lon){
        currentLat = currentLoc_lat;
        currentLon = currentLoc_lon;
        return this;
    }

    /**
     * All six coordinates start null, so an unset point reads as null, not 0.
     */
    public TaxiInfoOption(){

    }


}
