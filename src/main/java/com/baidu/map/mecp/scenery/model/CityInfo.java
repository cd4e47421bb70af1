/*
 * Plain holder for a city's id, name and instruction text; the instruction lives in
 * cityInstruction and is reached through setInstruction and getInstruction. parseGetCityInfoResp
 * fills it through the setters and may leave the name and instruction null.
 */
package com.baidu.map.mecp.scenery.model;

public class CityInfo {
    private int cityId;//城市id
    private String cityName; //城市名称
    private String cityInstruction;//城市指令

    public CityInfo(int cityId, String cityName, String cityInstruction) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityInstruction = cityInstruction;
    }

    public CityInfo() {
    }

    public int getCityId() {
        return this.cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setInstruction(String cityInstruction) {
        this.cityInstruction = cityInstruction;
    }

    public String getInstruction() {
        return this.cityInstruction;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
