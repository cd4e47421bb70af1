/*
 * Aggregates one user profile result. It holds a status, car ownership level and weight, and
 * weighted home and company coordinates with a commute time list for each. It also holds the
 * user's own home and company settings with names, a list of resident cities, and per-mode travel
 * settings and weights for bus, bike, drive, taxi, subway and walk. Everything is supplied at once
 * through the long constructor and read back through getters, and only status has a setter. The
 * nested UserPortraitType holds bit flags for the portrait data types.
 */
package com.baidu.map.mecp.trip.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户画像
 */
public class UserPortrait {
    private int status; // 0:成功 -1:失败
    private int carOwnerLevel; // -1:数据不足 0:无车 1:拥车
    /**
     * carOwnerWeight, homeWeight and compWeight are plain ints with no range enforced here. Each
     * is only stored and returned.
     */
    private int carOwnerWeight;

    private double homeLongitude;
    private double homeLatitude;
    private int homeWeight;

    private double compLongitude;
    private double compLatitude;
    private int compWeight;

    /**
     * Both commute lists start empty, so the no-arg constructor never hands out null lists. The
     * full constructor replaces them with whatever is passed, including null.
     */
    private List<CommuteTime> homeCommnutes = new ArrayList<>();
    private List<CommuteTime> compCommnutes = new ArrayList<>();

    /**
     * The setting* coordinates and names are separate from the weighted home and company fields
     * above, so a profile can carry both sets of values for the same place.
     */
    private double settingHomeLongitude;
    private double settingHomeLatitude;
    private String settingHomeName;

    private double settingCompLongitude;
    private double settingCompLatitude;
    private String settingCompName;

    /**
     * Same default as the commute lists: empty under the no-arg constructor, replaced by the
     * constructor argument otherwise.
     */
    private List<ResidentCity> residentCityList = new ArrayList<>();

    /**
     * The six travel-mode state ints follow the fixed order bus, bike, drive, taxi, subway, walk.
     * The weights below and the constructor parameters use the same order.
     */
    private int settingTravelBusState;
    private int settingTravelBikeState;
    private int settingTravelDriveState;
    private int settingTravelTaxiState;
    private int settingTravelSubWayState;
    private int settingTravelWalkState;

    private int travelBusWeight;
    private int travelBikeWeight;
    private int travelDriveWeight;
    private int travelTaxiWeight;
    private int travelSubwayWeight;
    private int travelWalkWeight;

    public UserPortrait() { }

    /**
     * Takes thirty positional parameters, mostly ints and doubles in adjacent runs of the same
     * type, with longitude before latitude each time. Swapping longitude with latitude, or one
     * mode weight with another, still compiles without complaint, so keep the order field by
     * field.
     */
    public UserPortrait(int status, int carOwnerLevel, int carOwnerWeight, double homeLongitude,
                        double homeLatitude, int homeWeight,double compLongitude,
                        double compLatitude, int compWeight, List<CommuteTime> homeCommnutes, List<CommuteTime> compCommnutes,
                        double settingHomeLongitude, double settingHomeLatitude,String settingHomeName,
                        double settingCompLongitude, double settingCompLatitude,String settingCompName,
                        List<ResidentCity> residentCityList, int settingTravelBusState, int settingTravelBikeState,
                        int settingTravelDriveState, int settingTravelTaxiState, int settingTravelSubWayState, int settingTravelWalkState,
                        int travelBusWeight, int travelBikeWeight, int travelDriveWeight, int travelTaxiWeight, int travelSubwayWeight, int travelWalkWeight) {
        this.status = status;
        this.carOwnerLevel = carOwnerLevel;
        this.carOwnerWeight = carOwnerWeight;

        this.homeLongitude = homeLongitude;
        this.homeLatitude = homeLatitude;
        this.homeWeight = homeWeight;

        this.compLongitude = compLongitude;
        this.compLatitude = compLatitude;
        this.compWeight = compWeight;

        // The lists are stored as given, not copied, so later changes made by the caller show up
        // in this object.
        this.homeCommnutes = homeCommnutes;
        this.compCommnutes = compCommnutes;

        this.settingHomeLongitude = settingHomeLongitude;
        this.settingHomeLatitude = settingHomeLatitude;
        this.settingHomeName = settingHomeName;

        this.settingCompLongitude = settingCompLongitude;
        this.settingCompLatitude = settingCompLatitude;
        this.settingCompName = settingCompName;

        this.residentCityList = residentCityList;
        this.settingTravelBusState = settingTravelBusState;
        this.settingTravelBikeState = settingTravelBikeState;
        this.settingTravelDriveState = settingTravelDriveState;
        this.settingTravelTaxiState = settingTravelTaxiState;
        this.settingTravelSubWayState = settingTravelSubWayState;
        this.settingTravelWalkState = settingTravelWalkState;
        this.travelBusWeight = travelBusWeight;
        this.travelBikeWeight = travelBikeWeight;
        this.travelDriveWeight = travelDriveWeight;
        this.travelTaxiWeight = travelTaxiWeight;
        this.travelSubwayWeight = travelSubwayWeight;
        this.travelWalkWeight = travelWalkWeight;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCarOwnerLevel() {
        return carOwnerLevel;
    }

    public double getHomeLongitude() {
        return homeLongitude;
    }

    public double getHomeLatitude() {
        return homeLatitude;
    }

    public double getCompLongitude() {
        return compLongitude;
    }

    public double getCompLatitude() {
        return compLatitude;
    }

    public int getHomeWeight() {
        return homeWeight;
    }

    public int getCompWeight() {
        return compWeight;
    }

    /**
     * Returns the live list field, so edits by the caller change this portrait's data.
     */
    public List<CommuteTime> getHomeCommnutes() {
        return homeCommnutes;
    }

    public List<CommuteTime> getCompCommnutes() {
        return compCommnutes;
    }

    public double getSettingHomeLongitude() {
        return settingHomeLongitude;
    }

    public double getSettingHomeLatitude() {
        return settingHomeLatitude;
    }

    public String getSettingHomeName() {
        return settingHomeName;
    }

    public double getSettingCompLongitude() {
        return settingCompLongitude;
    }

    public double getSettingCompLatitude() {
        return settingCompLatitude;
    }

    public String getSettingCompName() {
        return settingCompName;
    }

    public List<ResidentCity> getResidentCityList() {
        return residentCityList;
    }

    public int getSettingTravelBusState() {
        return settingTravelBusState;
    }

    public int getSettingTravelBikeState() {
        return settingTravelBikeState;
    }

    public int getSettingTravelDriveState() {
        return settingTravelDriveState;
    }

    public int getSettingTravelTaxiState() {
        return settingTravelTaxiState;
    }

    public int getCarOwnerWeight() {
        return carOwnerWeight;
    }

    public int getSettingTravelSubWayState() {
        return settingTravelSubWayState;
    }

    public int getSettingTravelWalkState() {
        return settingTravelWalkState;
    }

    public int getTravelBusWeight() {
        return travelBusWeight;
    }

    public int getTravelBikeWeight() {
        return travelBikeWeight;
    }

    public int getTravelDriveWeight() {
        return travelDriveWeight;
    }

    public int getTravelTaxiWeight() {
        return travelTaxiWeight;
    }

    public int getTravelSubWayWeight() {
        return travelSubwayWeight;
    }

    public int getTravelWalkWeight() {
        return travelWalkWeight;
    }

    /**
     * 用户画像数据类型
     *
     */
    public final class UserPortraitType {
        /**
         * USER_PORTRAIT_NONE is 0, the empty set of flags. The other four are single bits 1, 2, 4
         * and 8, so a combination such as CAR_OWNER | COMMUTE_TIME = 0x5 stays distinguishable,
         * and each flag is tested with a bitwise AND.
         */
        public static final int USER_PORTRAIT_NONE = 0x00000000;
        public static final int USER_PORTRAIT_CAR_OWNER = 0x00000001;
        public static final int USER_PORTRAIT_RESIDENCE = 0x00000002;
        public static final int USER_PORTRAIT_COMMUTE_TIME = 0x00000004;
        public static final int USER_PORTRAIT_TRAVEL_PREFER = 0x00000008;

        /**
         * The private constructor keeps the holder from being instantiated, and the constants are
         * reached through the class name.
         */
        private UserPortraitType() { }
    }
}
