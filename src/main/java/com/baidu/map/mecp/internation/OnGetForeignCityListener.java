/*
 * Receives city-info and exchange-rate results, each with a status code and data.
 */
package com.baidu.map.mecp.internation;

import java.util.List;

public interface OnGetForeignCityListener {
	public void onGetForeignCityInfo(int statusCode, ForeignCity foreignCity);
	public void onGetExchangeRate(int statusCode, List<ExchangeRateData> data);
}
