/*
 * Plain data holder for a city's traffic restriction rules: a city id and name plus a list of
 * LimitData entries, each pairing a date, a rule and an area as strings. Nothing here parses or
 * checks the values. The constructor and the setter keep the caller's list itself, so later
 * changes to that list show through getLimitData.
 */
package com.baidu.map.mecp.route.model;

import java.util.List;

public class TrafficRestrictionInfo {

    private int cityId; // 城市id
    private String cityName; // 城市名称
    private List<LimitData> limitData;

    public TrafficRestrictionInfo(int cityId, String cityName, List<LimitData> limitData) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.limitData = limitData;
    }

    public TrafficRestrictionInfo() {
    }

    /**
     * Static nested class, so entries can be created without an outer TrafficRestrictionInfo; the
     * no-argument constructor leaves all three strings null.
     */
    public static class LimitData {
        private String date;
        private String rule;
        private String area;

        public LimitData() {
        }

        public LimitData(String date, String rule, String area) {
            this.date = date;
            this.rule = rule;
            this.area = area;
        }

        public String getDate() {
            return this.date;
        }
        public void setDate(String date) {
            this.date = date;
        }

        public String getRule() {
            return this.rule;
        }
        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getArea() {
            return this.area;
        }
        public void setArea(String area) {
            this.area = area;
        }
    }

    public int getCityId() {
        return this.cityId;
    }
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return this.cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<LimitData> getLimitData() {
        return this.limitData;
    }
    public void setLimitData(List<LimitData> limitData) {
        this.limitData = limitData;
    }
}
