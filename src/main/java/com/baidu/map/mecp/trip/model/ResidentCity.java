/*
 * Read-only record of one resident city, holding its code, weight and name. The constructor takes
 * weight before name, and there are no setters.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 记录个人常住地   eg:北京
 */
public class ResidentCity {

    private int cityCode;

    private int weight;

    private String cityName;

    public ResidentCity(int cityCode, int weight,String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.weight = weight;
    }

    public int getCityCode() {
        return cityCode;
    }

    public int getWeight() {
        return weight;
    }

    public String getCityName() {
        return cityName;
    }
}
