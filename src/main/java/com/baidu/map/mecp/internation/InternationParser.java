/*
 * Turns JSON replies from the city-info and exchange-rate services into ForeignCity and
 * ExchangeRateData objects. Both methods read a top-level flag, msg and msgcode, log them, and
 * read the response field only when flag is 0. On any other flag, or on JSON that fails to parse,
 * they return null instead of throwing. The city parser expects response to be an object, and the
 * rate parser expects an array of objects.
 */
package com.baidu.map.mecp.internation;

import com.baidu.map.mecp.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternationParser {
	
    /**
     * 解析城市信息接口返回的对象
     *
     * @param resp 接口返回字符串
     * @return ForeignCity 城市信息，失败时为null
     */
    public static ForeignCity parseGetInfoResp(String resp) {
    	
    	 String responseFlag = "";
         String responseMessage = "";
         String cityName = "";
         double latitudeInfo = 0;
         double longitudeInfo = 0;
         String nearbyAction = "";
         String rateAction = "";
         String oralLanguageAction = "";
         String hotSpotAction = "";
         String cityNearbyAction = "";
         
         ForeignCity mForeignCity = null;
         int msgCode = -1;

         try {
             //json解析,并获取对象的各个参数
        	 JSONObject jsonObj = new JSONObject(resp);
             // optInt yields 0 for a missing or non-numeric flag, so a reply without a flag is
             // treated as success; the int is turned into a string only to compare it with "0".
             responseFlag = jsonObj.optInt("flag") + "";
             responseMessage = jsonObj.optString("msg");
             
             // msgcode is only logged, and it shows -1 when absent.
             msgCode = jsonObj.optInt("msgcode",-1);

             // For {"flag":1,"msg":"x"} this branch logs the failure and the method returns null.
             if (!responseFlag.equals("0")) {
                 //获取失败
                 LogUtil.debug("Flag is failed, msg=" + responseMessage + " , msgcode=" + msgCode);
             } else {
                 LogUtil.debug("Flag is successful, msg=" + responseMessage + " , msgcode=" + msgCode);
                 // getJSONObject throws if response is missing or not an object, and the catch
                 // below then makes the method return null.
                 JSONObject serviceData = jsonObj.getJSONObject("response");
                 cityName = serviceData.optString("cityName", "");
                 // A missing or non-numeric coordinate becomes NaN and is passed on unchanged.
                 latitudeInfo = serviceData.optDouble("latitude");
                 longitudeInfo = serviceData.optDouble("longitude");
                 nearbyAction = serviceData.optString("nearbyAction", "");
                 rateAction = serviceData.optString("rateAction", "");
                 oralLanguageAction = serviceData.optString("oralLanguageAction", "");
                 hotSpotAction = serviceData.optString("hotSpotAction", "");
                 cityNearbyAction = serviceData.optString("cityNearbyAction", "");

                 mForeignCity = new ForeignCity(cityName, latitudeInfo, longitudeInfo,
                		 nearbyAction, rateAction,
                		 oralLanguageAction, hotSpotAction,
                		 cityNearbyAction);
             }
         } catch (JSONException e) {
        	 // The exception is swallowed; mForeignCity is still null here, because it is assigned
        	 // only as the last step of the success branch.
        	 e.printStackTrace();
         }
         return mForeignCity;
    }

    /**
     * 解析汇率接口返回的对象
     *
     * @param resp 接口返回字符串
     * @return List<ExchangeRateData> 汇率列表，失败或无数据时为null
     */
    public static List<ExchangeRateData> parseExchangeRateDataResp(String resp) {

        // These locals are reused for every array entry; each field is reassigned before list.add,
        // so no value leaks from one entry to the next.
        String responseFlag = "";
        String responseMessage = "";
        double exchange;
        String updateTime = "";
        String currencyName = "";
        String currencyAb = "";
        String exchangeRateUrl = "";

        exchange = 0;
        int msgCode = -1;

        List<ExchangeRateData> list = null;

        try {
            //json解析,并获取对象的各个参数
            JSONObject jsonObj = new JSONObject(resp);
            responseFlag = jsonObj.optInt("flag") + "";
            responseMessage = jsonObj.optString("msg");

            msgCode = jsonObj.optInt("msgcode",-1);

            if (!responseFlag.equals("0")) {
                //获取失败
                LogUtil.debug("Flag is failed, msg=" + responseMessage + " , msgcode=" + msgCode);
            } else {
                LogUtil.debug("Flag is successful, msg=" + responseMessage + " , msgcode=" + msgCode);
                // optJSONArray returns null when response is absent or not an array, so a
                // successful reply with no entries yields null, not an empty list.
                JSONArray serviceDataArray = jsonObj.optJSONArray("response");
                if (serviceDataArray != null && serviceDataArray.length() > 0) {
                    list = new ArrayList<ExchangeRateData>();

                    // For {"flag":0,"response":[{"exchange":6.5,"rateab":"USD"}]} the list holds
                    // one entry with exchange 6.5, currencyAb USD, and empty name, time and link.
                    for (int i = 0; i < serviceDataArray.length(); i++) {
                        // getJSONObject throws for an element that is not an object, and the catch
                        // then discards any entries already parsed.
                        JSONObject serviceData = serviceDataArray.getJSONObject(i);
                        // Missing strings become empty strings via optString, while a missing rate
                        // becomes NaN.
                        exchange = serviceData.optDouble("exchange");
                        updateTime = serviceData.optString("updateTime");
                        currencyName = serviceData.optString("currency");
                        currencyAb = serviceData.optString("rateab");
                        exchangeRateUrl = serviceData.optString("url");

                        // 将数据放到列表中
                        list.add(new ExchangeRateData(exchange, updateTime, currencyName, currencyAb, exchangeRateUrl));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error anywhere gives null, never a partial list.
            list = null;
        }
        return list;
    }
}
