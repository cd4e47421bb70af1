package com.baidu.map.mecp.trip.model;

/**
 * 位置语义地点: a place near a position, as location semantics and indoor search return it.
 */
public class LocationSemantic {

    private String uid;
    private String poiId;// 建筑ID
    private String name;
    private String cityName;
    private LatLng location;

    public LocationSemantic(String uid, String poiId, String name, String cityName, LatLng location) {
        this.uid = uid;
        this.poiId = poiId;
        this.name = name;
        this.cityName = cityName;
        this.location = location;
    }

    public String getUid() {
        return uid;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Null when the place came without coordinates.
     */
    public LatLng getLocation() {
        return location;
    }

    /**
     * A position in degrees.
     */
    public static class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
