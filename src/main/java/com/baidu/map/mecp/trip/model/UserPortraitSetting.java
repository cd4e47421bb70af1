/*
 * Mutable holder for the profile settings a user enters: plate number, commuting tool, home and
 * company names with coordinates, and on-duty and off-duty times. Every value is a String with a
 * getter and setter. None is parsed or checked here, so coordinates and times keep whatever text
 * format the caller supplies.
 */
package com.baidu.map.mecp.trip.model;

/**
 * @功能描述: 用户画像信息
 */
public class UserPortraitSetting {
    private String carNum;//车牌号
    private String commutingTool;//通勤工具
    private String homeName;//家
    /**
     * Each coordinate is a single String rather than two numbers, so splitting it into latitude
     * and longitude is left to whoever reads it.
     */
    private String homeCoordinate;//家坐标
    private String companyName;//公司
    private String companyCoordinate;//公司坐标
    private String onDutyTime;//上班时间
    private String offDutyTime;//下班时间

    /**
     * Leaves every field null, and callers fill them through the setters.
     */
    public UserPortraitSetting() {

    }

    /**
     * Takes eight String parameters in a fixed order: name before coordinate for both home and
     * company, and on-duty before off-duty. A swapped pair still compiles without error.
     */
    public UserPortraitSetting(String carNum, String commutingTool, String homeName,
                               String homeCoordinate, String companyName, String companyCoordinate, String onDutyTime, String offDutyTime) {
        this.carNum = carNum;
        this.commutingTool = commutingTool;
        this.homeName = homeName;
        this.homeCoordinate = homeCoordinate;
        this.companyName = companyName;
        this.companyCoordinate = companyCoordinate;
        this.onDutyTime = onDutyTime;
        this.offDutyTime = offDutyTime;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCommutingTool() {
        return commutingTool;
    }

    public void setCommutingTool(String commutingTool) {
        this.commutingTool = commutingTool;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeCoordinate() {
        return homeCoordinate;
    }

    public void setHomeCoordinate(String homeCoordinate) {
        this.homeCoordinate = homeCoordinate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCoordinate() {
        return companyCoordinate;
    }

    public void setCompanyCoordinate(String companyCoordinate) {
        this.companyCoordinate = companyCoordinate;
    }

    public String getOnDutyTime() {
        return onDutyTime;
    }

    public void setOnDutyTime(String onDutyTime) {
        this.onDutyTime = onDutyTime;
    }

    public String getOffDutyTime() {
        return offDutyTime;
    }

    public void setOffDutyTime(String offDutyTime) {
        this.offDutyTime = offDutyTime;
    }
}
