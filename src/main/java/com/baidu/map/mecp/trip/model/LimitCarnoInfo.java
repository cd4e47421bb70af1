/*
 * Pairs an int city id with a tailNum string. The no-arg constructor leaves cityId at 0 and
 * tailNum null until the setters fill them.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 只记录 设置了车牌号对应的城市id 以及 车牌号
 * 部分城市可能不设置车牌号
 */
public class LimitCarnoInfo {
    private int cityId;
    private String tailNum;

    public LimitCarnoInfo(int id,String num) {
        this.cityId = id;
        this.tailNum = num;
    }

    public LimitCarnoInfo(){

    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setTailNum(String tailNum) {
        this.tailNum = tailNum;
    }

    public String getTailNum() {
        return tailNum;
    }
}
