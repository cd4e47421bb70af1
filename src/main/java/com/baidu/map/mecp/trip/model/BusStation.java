/*
 * Holds a bus station's uid, name and coordinates, set only through the constructors and read
 * through getters.
 */
package com.baidu.map.mecp.trip.model;

/**
 * 公交站点. The no-arg form, all fields unset, is what a failed lookup reports.
 */
public class BusStation {

    private String uid;
    private String name;
    /**
     * Coordinates stay 0 in the no-arg form and when ResponseParser finds them missing.
     */
    private double latitude;
    private double longitude;

    public BusStation() {
    }

    public BusStation(String uid, String name, double latitude, double longitude) {
        this.uid = uid;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
