/*
 * Turns reply text from the info server into model objects, lists or small state maps. Every
 * public parser goes through response(), which throws on malformed text or a non-zero flag and
 * unwraps the response value. object() and array() then narrow that value to the expected JSON
 * type. Each parser catches the JSONException itself and returns its failure form, so the outcome
 * always comes back as a value. The class holds no state and all its methods are static.
 */
package com.baidu.map.mecp.util;

import com.baidu.map.mecp.addridentify.AddrResult;
import com.baidu.map.mecp.route.model.CongestionSection;
import com.baidu.map.mecp.route.model.RoadTrafficInfo;
import com.baidu.map.mecp.route.model.TrafficFeedInfo;
import com.baidu.map.mecp.route.model.TrafficRestrictionInfo;
import com.baidu.map.mecp.trip.model.BusStation;
import com.baidu.map.mecp.trip.model.LimitCarnoInfo;
import com.baidu.map.mecp.trip.model.LocationSemantic;
import com.baidu.map.mecp.trip.model.TaxiInfo;
import com.baidu.map.mecp.trip.model.TaxiPartner;
import com.baidu.map.mecp.trip.model.TaxiPlan;
import com.baidu.map.mecp.trip.model.Ticket;
import com.baidu.map.mecp.trip.model.TripState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers of the info server's replies, {"flag":0,"msg":..,"msgcode":..,"response":..}. None
 * throws on malformed text. The states are those of the other parsers: 0 success, 2 incomplete
 * (no response), -1 failure (malformed text or a non-zero flag).
 */
public class ResponseParser {

    private static final int SUCCESS = 0;
    /**
     * Also returned when the response is present but of another JSON type, because object() and
     * array() give null for both cases and the parsers cannot tell them apart.
     */
    private static final int INCOMPLETE = 2;
    private static final int FAILURE = -1;

    /**
     * @return the reply's response value, null when it has none
     * @throws JSONException on malformed text or a non-zero flag
     */
    private static Object response(String resp) throws JSONException {
        JSONObject root = new JSONObject(resp);
        // optInt yields 0 when flag is missing or not a number, so a reply without a flag passes
        // as a success.
        int flag = root.optInt("flag");
        // msgcode falls back to -1 when absent; both values serve only the log line.
        String log = "msg=" + root.optString("msg") + " , msgcode=" + root.optInt("msgcode", -1);
        if (flag != 0) {
            throw new JSONException("Flag is failed, " + log);
        }
        LogUtil.debug("Flag is successful, " + log);
        Object response = root.opt("response");
        // JSON null becomes Java null, so the instanceof checks below treat a response written as
        // null the same as a missing one.
        return response == JSONObject.NULL ? null : response;
    }

    private static JSONObject object(String resp) throws JSONException {
        Object response = response(resp);
        return response instanceof JSONObject ? (JSONObject) response : null;
    }

    private static JSONArray array(String resp) throws JSONException {
        Object response = response(resp);
        return response instanceof JSONArray ? (JSONArray) response : null;
    }

    /**
     * Builds the result shape the map-returning parsers share. "state" holds a boxed int and the
     * second key holds the payload, which may be null; callers read both by key.
     */
    private static HashMap<String, Object> map(int state, String key, Object value) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("state", state);
        map.put(key, value);
        return map;
    }

    /**
     * 地址识别: response {"addrs":[..]}
     */
    public static AddrResult parseAddrResult(String resp) {
        try {
            JSONObject response = object(resp);
            // The response object and its addrs array must both exist; a missing or non-array
            // addrs gives INCOMPLETE with an empty array, never null.
            JSONArray addrs = response == null ? null : response.optJSONArray("addrs");
            if (addrs == null) {
                return new AddrResult(INCOMPLETE, new String[0]);
            }
            String[] result = new String[addrs.length()];
            for (int i = 0; i < addrs.length(); i++) {
                // An element getString cannot read throws, and the catch then discards the
                // addresses read so far and reports FAILURE.
                result[i] = addrs.getString(i);
            }
            return new AddrResult(SUCCESS, result);
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            return new AddrResult(FAILURE, new String[0]);
        }
    }

    /**
     * 路线限行: response[key] is a list of {cityId, cityName, limitData:[{date, rule, area}]}.
     *
     * @return null when the list is missing or the reply unparseable
     */
    public static List<TrafficRestrictionInfo> parseTrafficRestrictions(String resp, String key) {
        try {
            JSONObject response = object(resp);
            JSONArray items = response == null ? null : response.optJSONArray(key);
            if (items == null) {
                // A missing list returns null, while a present but empty one gives an empty list.
                return null;
            }
            List<TrafficRestrictionInfo> list = new ArrayList<TrafficRestrictionInfo>();
            for (int i = 0; i < items.length(); i++) {
                // A non-object item throws and fails the whole list, whereas an item without
                // limitData only gets an empty limit list. cityId defaults to 0 and the strings to
                // empty.
                JSONObject item = items.getJSONObject(i);
                List<TrafficRestrictionInfo.LimitData> limitData = new ArrayList<TrafficRestrictionInfo.LimitData>();
                JSONArray limits = item.optJSONArray("limitData");
                for (int j = 0; limits != null && j < limits.length(); j++) {
                    JSONObject limit = limits.getJSONObject(j);
                    limitData.add(new TrafficRestrictionInfo.LimitData(limit.optString("date"),
                            limit.optString("rule"), limit.optString("area")));
                }
                list.add(new TrafficRestrictionInfo(item.optInt("cityId"), item.optString("cityName"), limitData));
            }
            return list;
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            return null;
        }
    }

    /**
     * 行程信息: status 0 with the ticket, 1 when the reply holds no ticket (未订票), -1 when it is
     * unparseable.
     */
    public static Ticket parseTicket(String resp) {
        // Built before the try so the catch can still set its status; whichever Ticket is returned
        // carries 0, 1 or -1.
        Ticket ticket = new Ticket();
        try {
            JSONObject t = object(resp);
            if (t == null) {
                // Unlike the other parsers, a missing or non-object response is reported as 1
                // rather than INCOMPLETE (2), because here it means no ticket was booked.
                ticket.setStatus(1);
            } else {
                // Every field is read with optString, so an absent field becomes an empty string
                // rather than a failure.
                ticket = new Ticket(SUCCESS, t.optString("type"), t.optString("month"), t.optString("day"),
                        t.optString("sTime"), t.optString("eTime"), t.optString("sName"), t.optString("eName"),
                        t.optString("flightno"), t.optString("trainNumber"), t.optString("trainCarriage"),
                        t.optString("trainSeat"));
            }
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            ticket.setStatus(FAILURE);
        }
        return ticket;
    }

    /**
     * 行程动态: the response's own status (0 to 3), 1 when the reply holds no state, -1 when it is
     * unparseable.
     */
    public static TripState parseTripState(String resp) {
        TripState state = new TripState();
        try {
            JSONObject t = object(resp);
            if (t == null) {
                state.setStatus(1);
            } else {
                // The status is taken from the response itself and is 0 when absent; any other int
                // passes through as it is.
                state = new TripState(t.optInt("status"), t.optString("tripState"), t.optString("flightCompany"),
                        t.optString("flightDeptimePlanDate"), t.optString("flightArrtimePlanDate"),
                        t.optString("flightDeptimeDate"), t.optString("flightArrtimeDate"),
                        t.optString("flightHTerminal"), t.optString("flightTerminal"),
                        t.optString("flightDepAirport"), t.optString("flightArrAirport"),
                        t.optString("checkinTable"), t.optString("boardGate"), t.optString("baggageID"),
                        t.optString("boardState"));
            }
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            state.setStatus(FAILURE);
        }
        return state;
    }

    /** 室内导航: "state" and "supported". */
    public static HashMap<String, Integer> parseIndoorNavi(String resp) {
        // The five parsers here share supported() and differ only in name, since all their replies
        // have the same shape.
        return supported(resp);
    }

    /** 室内路线规划: "state" and "supported". */
    public static HashMap<String, Integer> parseIndoorDirection(String resp) {
        return supported(resp);
    }

    /** 室内POI: "state" and "supported". */
    public static HashMap<String, Integer> parseIndoorMapPoi(String resp) {
        return supported(resp);
    }

    /** 实时公交: "state" and "supported". */
    public static HashMap<String, Integer> parseRealTimeBus(String resp) {
        return supported(resp);
    }

    /** 实时公交到站: "state" and "supported". */
    public static HashMap<String, Integer> parseRealTimeBusArrival(String resp) {
        return supported(resp);
    }

    /**
     * response {"supported": 0 or 1}; supported is 0 unless the reply says otherwise.
     */
    private static HashMap<String, Integer> supported(String resp) {
        // Starts as INCOMPLETE with supported 0 and moves to SUCCESS only when the key exists.
        // With flag 0 and response {"supported":1}, the result is state 0 and supported 1. With
        // flag 0 and no response, it is state 2 and supported 0. With a non-zero flag, it is state
        // -1 and supported 0.
        int state = INCOMPLETE;
        int supported = 0;
        try {
            JSONObject response = object(resp);
            if (response != null && response.has("supported")) {
                // getInt throws when the value cannot be read as a number, which leaves supported
                // at 0 and sets the state to FAILURE.
                supported = response.getInt("supported");
                state = SUCCESS;
            }
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            state = FAILURE;
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("state", state);
        map.put("supported", supported);
        return map;
    }

    /**
     * 位置语义: response is a list of {uid, poiId, name, cityName, latitude, longitude}.
     *
     * @return the places, empty when there are none or the reply is unparseable
     */
    public static List<LocationSemantic> parseLocationSemantics(String resp) {
        // Declared outside the try so the catch can empty it and the method still returns a list.
        List<LocationSemantic> list = new ArrayList<LocationSemantic>();
        try {
            JSONArray items = array(resp);
            // A missing or non-array response ends the loop at once and yields an empty list, the
            // same result as a failure.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Coordinates are taken only when both keys exist. getDouble throws on a
                // non-numeric value, which fails the whole reply rather than this one place.
                LocationSemantic.LatLng location = item.has("latitude") && item.has("longitude")
                        ? new LocationSemantic.LatLng(item.getDouble("latitude"), item.getDouble("longitude"))
                        : null;
                list.add(new LocationSemantic(item.optString("uid"), item.optString("poiId"),
                        item.optString("name"), item.optString("cityName"), location));
            }
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            // Drops the places parsed before the bad item, so the result is all or nothing.
            list.clear();
        }
        return list;
    }

    /**
     * 室内检索: read as parseLocationSemantics reads location semantics.
     */
    public static List<LocationSemantic> parseIndoorSearch(String resp) {
        // The indoor search reply has the same list format.
        return parseLocationSemantics(resp);
    }

    /**
     * 交通资讯: response is a list of {content, url}.
     *
     * @return null when the reply is unparseable or holds no list
     */
    public static List<TrafficFeedInfo> parseTrafficFeeds(String resp) {
        try {
            JSONArray items = array(resp);
            if (items == null) {
                // Null covers both a missing list and a failure, unlike parseLocationSemantics,
                // which gives an empty list.
                return null;
            }
            List<TrafficFeedInfo> list = new ArrayList<TrafficFeedInfo>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                list.add(new TrafficFeedInfo(item.optString("content"), item.optString("url")));
            }
            return list;
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            return null;
        }
    }

    /**
     * 城市限行: response {cityId, tailNum}; "state" and "limitInfo".
     */
    public static HashMap<String, Object> parseCityLimitCarno(String resp) {
        try {
            JSONObject response = object(resp);
            if (response == null) {
                // The limitInfo key is still present, mapped to null, so callers find the same two
                // keys in every outcome.
                return map(INCOMPLETE, "limitInfo", null);
            }
            // cityId defaults to 0 and tailNum to an empty string.
            return map(SUCCESS, "limitInfo", new LimitCarnoInfo(response.optInt("cityId"), response.optString("tailNum")));
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            return map(FAILURE, "limitInfo", null);
        }
    }

    /**
     * 最近公交站: response {uid, name, latitude, longitude}; "state" and "busstation".
     */
    public static HashMap<String, Object> parseNearestBusStation(String resp) {
        try {
            JSONObject response = object(resp);
            if (response == null) {
                return map(INCOMPLETE, "busstation", null);
            }
            // Missing coordinates become 0 rather than failing the parse.
            return map(SUCCESS, "busstation", new BusStation(response.optString("uid"), response.optString("name"),
                    response.optDouble("latitude", 0), response.optDouble("longitude", 0)));
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            return map(FAILURE, "busstation", null);
        }
    }

    /**
     * 用车信息: response {title, describe, price, duration, receiveDuration,
     * plans:[{planName, minPrice, maxPrice, partners:[{name}]}]}; "state" and "taxiinfo".
     */
    public static HashMap<String, Object> parseTaxiInfo(String resp) {
        try {
            JSONObject response = object(resp);
            if (response == null) {
                return map(INCOMPLETE, "taxiinfo", null);
            }
            TaxiInfo info = new TaxiInfo();
            info.setTitle(response.optString("title"));
            info.setDescribe(response.optString("describe"));
            // Missing numbers become 0 through optInt, so a sparse reply still parses as SUCCESS.
            info.setPrice(response.optInt("price"));
            info.setDuration(response.optInt("duration"));
            info.setReceiveDuration(response.optInt("receiveDuration"));
            List<TaxiPlan> plans = new ArrayList<TaxiPlan>();
            JSONArray planArray = response.optJSONArray("plans");
            // A missing plans or partners array gives an empty list, never null.
            for (int i = 0; planArray != null && i < planArray.length(); i++) {
                JSONObject planObject = planArray.getJSONObject(i);
                TaxiPlan plan = new TaxiPlan();
                plan.setPlanName(planObject.optString("planName"));
                plan.setMinPrice(planObject.optInt("minPrice"));
                plan.setMaxPrice(planObject.optInt("maxPrice"));
                List<TaxiPartner> partners = new ArrayList<TaxiPartner>();
                JSONArray partnerArray = planObject.optJSONArray("partners");
                for (int j = 0; partnerArray != null && j < partnerArray.length(); j++) {
                    // A partner entry that is not an object throws, and the whole taxi info is
                    // reported as FAILURE.
                    partners.add(new TaxiPartner(partnerArray.getJSONObject(j).optString("name")));
                }
                plan.setPartner(partners);
                plans.add(plan);
            }
            info.setTaxiPlanList(plans);
            return map(SUCCESS, "taxiinfo", info);
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            return map(FAILURE, "taxiinfo", null);
        }
    }

    /**
     * 路况: response is a list of {roadName, description, overallDesc, status, roadError,
     * sections:[{description, status}]}, status as RoadTrafficInfo.TRAFFIC codes;
     * "state" and "roadTrafficInfos".
     */
    public static HashMap<String, Object> parseRoadTraffic(String resp) {
        try {
            JSONArray items = array(resp);
            // Here the response must be an array, not an object.
            if (items == null) {
                return map(INCOMPLETE, "roadTrafficInfos", null);
            }
            List<RoadTrafficInfo> list = new ArrayList<RoadTrafficInfo>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                RoadTrafficInfo info = new RoadTrafficInfo();
                info.setRoadName(item.optString("roadName"));
                info.setDescription(item.optString("description"));
                info.setOverallDesc(item.optString("overallDesc"));
                // roadError defaults to -1 when absent, unlike the other numbers, which default to
                // 0.
                info.setRoadError(item.optInt("roadError", -1));
                // An unknown code keeps the default status, which writeToParcel needs non-null.
                RoadTrafficInfo.TRAFFIC status = RoadTrafficInfo.TRAFFIC.getValue(item.optInt("status"));
                if (status != null) {
                    info.setOverallStatus(status);
                }
                List<CongestionSection> sections = new ArrayList<CongestionSection>();
                JSONArray sectionArray = item.optJSONArray("sections");
                for (int j = 0; sectionArray != null && j < sectionArray.length(); j++) {
                    JSONObject section = sectionArray.getJSONObject(j);
                    sections.add(new CongestionSection(section.optString("description"),
                            RoadTrafficInfo.TRAFFIC.getValue(section.optInt("status"))));
                }
                info.setCongestionSections(sections);
                list.add(info);
            }
            // The list may be empty when the response array is empty.
            return map(SUCCESS, "roadTrafficInfos", list);
        } catch (JSONException e) {
            LogUtil.debug(e.getMessage());
            return map(FAILURE, "roadTrafficInfos", null);
        }
    }
}
