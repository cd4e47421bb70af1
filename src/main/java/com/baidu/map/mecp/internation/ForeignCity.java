/*
 * Carries one foreign city's name, coordinates and action strings, as built by
 * InternationParser.parseGetInfoResp. Two separate groups of action fields exist. The m-prefixed
 * ones are filled only by the eight-argument constructor and have getters but no setters. The URL
 * fields are filled only through their setters, and neither constructor touches them. So on a
 * freshly parsed city every URL getter returns null until a caller sets it.
 */
package com.baidu.map.mecp.internation;

public class ForeignCity {

    private String mCityName;

    private String mNearbyAction;

    private String mRateAction;

    private String mOralLanguageAction;

    private String mHotSpotAction;

    private String mCityNearbyAction;

    /**
     * When built by the parser, latitude and longitude are NaN if the response lacked a numeric
     * value, since they are read with optDouble and no default.
     */
    private double mLatitude;

    private double mLongitude;
    
    // 境外城市导览NA跳转地址
    private String exploreActionUrl;
    
    // 汇率转换NA跳转地址
    private String rateActionUrl;
    
    // 喊话翻译NA跳转地址
    private String oralLanguageActionUrl;
    
    // 热点玩乐NA跳转地址
    private String hotSpotActionUrl;
    
    // 周边游NA跳转地址
    private String cityNearbyActionUrl;

    /**
     * Leaves every string null and both coordinates at 0.0.
     */
    public ForeignCity(){

    }

    public ForeignCity(String cityName, double latitude, double longitude,
                       String nearbyAction, String rateAction,
                       String oralLanguageAction, String hotSpotAction,
                       String cityNearbyAction){
        // The parser passes empty strings, not null, for a missing name or action, so parsed
        // cities never hold null here.
        this.mCityName = cityName;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mNearbyAction = nearbyAction;
        this.mRateAction = rateAction;
        this.mOralLanguageAction = oralLanguageAction;
        this.mHotSpotAction = hotSpotAction;
        this.mCityNearbyAction = cityNearbyAction;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getNearbyAction() {
        return mNearbyAction;
    }

    public String getRateAction() {
        return mRateAction;
    }

    public String getOralLanguageAction() {
        return mOralLanguageAction;
    }

    public String getHotSpotAction() {
        return mHotSpotAction;
    }

    public String getCityNearbyAction() {
        return mCityNearbyAction;
    }
    
    /**
     * 获取境外城市导览NA跳转地址
     * @return String
     */
    public String getForeignCityExploreActionUrl() {
        return exploreActionUrl;
    }

    /**
     * 设置境外城市导览NA跳转地址
     * @param url
     */
    public void setForeignCityExploreActionUrl(String url) {
        // Stored apart from the constructor's action fields, so setting this leaves
        // getNearbyAction and the other m-prefixed getters unchanged.
        this.exploreActionUrl = url;
    }
    
    /**
     * 获取汇率NA跳转地址
     * @return String
     */
    public String getForeignCityRateActionUrl() {
        return rateActionUrl;
    }

    /**
     * 设置汇率NA跳转地址
     * @param url
     */
    public void setForeignCityRateActionUrl(String url) {
        this.rateActionUrl = url;
    }
    
    /**
     * 获取喊话翻译NA跳转地址
     * @return String
     */
    public String getForeignCityOralLanguageActionUrl() {
        return oralLanguageActionUrl;
    }

    /**
     * 设置喊话翻译NA跳转地址
     * @param url
     */
    public void setForeignCityOralLanguageActionUrl(String url) {
        this.oralLanguageActionUrl = url;
    }
    
    /**
     * 获取热点玩乐NA跳转地址
     * @return String
     */
    public String getForeignCityHotSpotActionUrl() {
        return hotSpotActionUrl;
    }

    /**
     * 设置热点玩乐NA跳转地址
     * @param url
     */
    public void setForeignCityHotSpotActionUrl(String url) {
        this.hotSpotActionUrl = url;
    }
    
    /**
     * 获取周边游NA跳转地址
     * @return String
     */
    public String getForeignCityCityNearbyActionUrl() {
        return cityNearbyActionUrl;
    }

    /**
     * 设置周边游NA跳转地址
     * @param url
     */
    public void setForeignCityCityNearbyActionUrl(String url) {
        this.cityNearbyActionUrl = url;
    }

    public double getLatitude() {
        return mLatitude;
    }

	/**
	 * Latitude and longitude are the only constructor-filled fields that can be changed
	 * afterwards.
	 */
	public void setLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}
	
    public double getLongitude() {
        return mLongitude;
    }

	public void setLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}
}
