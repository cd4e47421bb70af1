/*
 * Mutable holder for one currency entry as built by InternationParser.parseExchangeRateDataResp:
 * the rate, its update time, the currency name and abbreviation, and a link, each settable after
 * construction.
 */
package com.baidu.map.mecp.internation;

public class ExchangeRateData {

    /* 汇率 */
    private double exchange;

    /* 汇率更新时间*/
    private String updateTime;

    /* 货币名称 */
    private String currencyName;

    /* 货币简称 */
    private String currencyAb;

    /* 汇率链接 */
    private String exchangeRateUrl;

    public ExchangeRateData(double exchange, String updateTime, String currencyName, 
            String currencyAb, String exchangeRateUrl){
        // When built by the parser, exchange is NaN if the entry had no numeric rate, because it
        // is read with optDouble without a default.
        this.exchange = exchange;
        this.updateTime = updateTime;
        this.currencyName = currencyName;
        this.currencyAb = currencyAb;
        this.exchangeRateUrl = exchangeRateUrl;
    }

    public double getExchange() {
        return exchange;
    }

	public void setExchange(double exchange) {
		this.exchange = exchange;
	}
	
    /**
     * The update time is kept as the raw response string; no date parsing happens here.
     */
    public String getUpdateTime() {
        return updateTime;
    }

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
    public String getCurrencyName() {
        return currencyName;
    }

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	
    public String getCurrencyAb() {
        return currencyAb;
    }

	public void setCurrencyAb(String currencyAb) {
		this.currencyAb = currencyAb;
	}
	
    public String getExchangeRateUrl() {
        return exchangeRateUrl;
    }

	public void setExchangeRateUrl(String exchangeRateUrl) {
		this.exchangeRateUrl = exchangeRateUrl;
	}
	
}
