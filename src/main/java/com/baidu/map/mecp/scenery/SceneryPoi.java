/*
 * Holds one scenery point from the scenery service: name, description, id, coordinates and several
 * action strings. The eight-argument constructor sets the core fields, which have getters only.
 * The five action URLs are set afterwards through their setters and stay null until then.
 * SceneryResponseParser.parseGetInfoResp builds instances with the constructor and passes empty
 * strings for absent values.
 */
package com.baidu.map.mecp.scenery;

public class SceneryPoi {
    // 场景名称
    private String name;
    // 场景描述
    private String desc;
    // 场景id
    private String uid;
    // 场景ar操作指令
    private String arAction;
    // 场景算路操作指令
    private String routeAction;
    // 算路指令
    private String routeActionUrl;
    // ar指令
    private String arActionUrl;
    // 周边搜索指令
    private String nearbyCateActionUrl;
    // poi详情
    private String poiDetailActionUrl;
    // shoot指令
    private String shootAction;
    // 拍摄指令
    private String shootActionUrl;

    /**
     * Set only by the eight-argument constructor; the no-argument constructor leaves both at 0.0.
     */
    private double longitude;
    private double latitude;

    public SceneryPoi() {
    }

    /**
     * Takes latitude before longitude, the reverse of the field order, so swapping the two
     * arguments silently moves the point.
     */
    public SceneryPoi(String uid, String name, String desc, String arAction, String routeAction, double latitude,
            double longitude, String shootAction) {
        this.uid = uid;
        this.name = name;
        this.desc = desc;
        this.arAction = arAction;
        this.routeAction = routeAction;
        this.longitude = longitude;
        this.latitude = latitude;
        this.shootAction = shootAction;
    }

    public String getArAction() {
        return arAction;
    }

    public String getRouteAction() {
        return routeAction;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    /**
     * 获得场景描述信息
     *
     * @return 场景描述
     */
    public String getDesc() {
        return desc;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * 获取算路指令源url
     *
     * @return 算路指令源url
     */
    public String getSceneryRouteActionUrl() {
        return routeActionUrl;
    }

    /**
     * 获取shoot指令
     *
     * @return shoot指令
     */
    public String getShootAction() {
        // Returns the value passed to the constructor, not the URL returned by
        // getSceneryShootActionUrl.
        return shootAction;
    }

    /**
     * 设置算路指令源url
     */
    public void setSceneryRouteActionUrl(String routeActionUrl) {
        // Each URL setter can be called at any time and replaces the previous value; none of them
        // checks the format or rejects null.
        this.routeActionUrl = routeActionUrl;
    }

    /**
     * 获取ar指令源url
     *
     * @return ar指令源url
     */
    public String getSceneryArActionUrl() {
        return arActionUrl;
    }

    /**
     * 设置ar指令源url
     */
    public void setSceneryArActionUrl(String arActionUrl) {
        this.arActionUrl = arActionUrl;
    }

    /**
     * 获取周边搜索指令
     *
     * @return 周边搜索指令
     */
    public String getSceneryNearbyCateActionUrl() {
        return nearbyCateActionUrl;
    }

    /**
     * 设置周边搜索指令
     */
    public void setSceneryNearbyCateActionUrl(String nearbyCateActionUrl) {
        this.nearbyCateActionUrl = nearbyCateActionUrl;
    }

    /**
     * 获得poi详情
     *
     * @return Poi详情
     */
    public String getSceneryPoiDetailActionUrl() {
        return poiDetailActionUrl;
    }

    /**
     * 设置poi详情
     */
    public void setSceneryPoiDetailActionUrl(String poiDetailActionUrl) {
        this.poiDetailActionUrl = poiDetailActionUrl;
    }

    /**
     * 获得拍摄指令源url
     *
     * @return 拍摄指令源url
     */
    public String getSceneryShootActionUrl() {
        return shootActionUrl;
    }

    /**
     * 设置拍摄指令源url
     */
    public void setSceneryShootActionUrl(String shootActionUrl) {
        this.shootActionUrl = shootActionUrl;
    }

}
