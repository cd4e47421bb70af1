package com.baidu.map.mecp.trip.model;

/**
 * 路线参数
 */
public class RouteParaOption {

    /**
     * Boxed Doubles stay null until startPoint or endPoint runs, so an unset point can be told
     * apart from zero.
     */
    private Double startLat;
    private Double startLon;
    private Double endLat;
    private Double endLon;
    private String startName;
    private String endName;

    /**
     * This is the page opened when rentCarPage is never called. Passing null replaces it with
     * null.
     */
    private RentCarPage rentCarPage = RentCarPage.rent_car_main;

    public Double getStartLat() {
        return startLat;
    }

    public Double getStartLon() {
        return startLon;
    }

    public Double getEndLat() {
        return endLat;
    }

    public Double getEndLon() {
        return endLon;
    }

    /**
     * @param startLat 百度坐标系 纬度
     * @param startLon  百度坐标系 经度
     * @return this
     */
    public RouteParaOption startPoint(Double startLat, Double startLon) {
        this.startLat = startLat;
        this.startLon = startLon;
        // Returning this lets calls chain: new RouteParaOption().startPoint(a, b).endPoint(c, d).
        return this;
    }

    /**
     * @param endLat 百度坐标系 纬度
     * @param endLon  百度坐标系 经度
     * @return this
     */
    public RouteParaOption endPoint(Double endLat, Double endLon) {
        this.endLat = endLat;
        this.endLon = endLon;
        return this;
    }

    /**
     * @param startName 起点名称
     * @return this
     */
    public RouteParaOption startName(String startName) {
        this.startName = startName;
        return this;
    }

    public String getStartName() {
        return startName;
    }

    /**
     * @param endName 终点名称
     * @return this
     */
    public RouteParaOption endName(String endName) {
        this.endName = endName;
        return this;
    }

    public String getEndName() {
        return endName;
    }

    public RentCarPage getRentCarPage() {
        return rentCarPage;
    }

    /**
     * 设置打开页面
     * @param main 要打开的页面
     * @return this
     */
    public RouteParaOption rentCarPage(RentCarPage main) {
        rentCarPage = main;
        return this;
    }

    /**
     * These are the pages rentCarPage can select. rent_car_main is the default.
     */
    public enum RentCarPage {
        rent_car_main,
        rent_car_taxi,
        rent_car_express,
        rent_car_vip
    }
}
