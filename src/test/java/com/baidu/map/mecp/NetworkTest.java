/*
 * Runs each call that asks the info server. Every test registers a listener that stores its result
 * in an AtomicReference, makes the request, and then waits on that reference with await. Where the
 * request matters, the test reads what was sent from server.lastRequest(). This covers the cuid
 * and mpk fields, the MD5 sign over the sorted params, coordinates converted with
 * SdkUtil.wgs84ToBd09 and Wi-Fi scans sent as "wf". The collector classes keep one reference per
 * listener callback, and each reference stays null until its callback runs.
 */
package com.baidu.map.mecp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.baidu.android.common.util.DeviceId;
import com.baidu.map.mecp.addridentify.AddrIdentifyApi;
import com.baidu.map.mecp.internation.ExchangeRateData;
import com.baidu.map.mecp.internation.ForeignCity;
import com.baidu.map.mecp.internation.InternationalMapApi;
import com.baidu.map.mecp.internation.OnGetForeignCityListener;
import com.baidu.map.mecp.route.RouteApi;
import com.baidu.map.mecp.route.listener.OnGetRouteResultListener;
import com.baidu.map.mecp.route.model.RoadTrafficInfo;
import com.baidu.map.mecp.route.model.TrafficFeedInfo;
import com.baidu.map.mecp.route.model.TrafficRestrictionInfo;
import com.baidu.map.mecp.scenery.OnGetSceneryInfoListener;
import com.baidu.map.mecp.scenery.SceneryApi;
import com.baidu.map.mecp.scenery.SceneryPoi;
import com.baidu.map.mecp.scenery.model.CityInfo;
import com.baidu.map.mecp.search.SearchApi;
import com.baidu.map.mecp.trip.TripApi;
import com.baidu.map.mecp.trip.listener.OnGetTripResultListener;
import com.baidu.map.mecp.trip.listener.OnLocationSemanticListener;
import com.baidu.map.mecp.trip.model.BusStation;
import com.baidu.map.mecp.trip.model.LimitCarnoInfo;
import com.baidu.map.mecp.trip.model.LocationSemantic;
import com.baidu.map.mecp.trip.model.TaxiInfo;
import com.baidu.map.mecp.trip.model.TaxiInfoOption;
import com.baidu.map.mecp.trip.model.Ticket;
import com.baidu.map.mecp.trip.model.TripState;
import com.baidu.map.mecp.util.SdkUtil;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The calls that ask the info server, each from the host app's call to its listener.
 */
public class NetworkTest extends SdkTestSupport {

    /**
     * The ticket test expects this message to give flight CA1234, month 12, arrival city 上海 and
     * arrival time 10:15.
     */
    private static final String FLIGHT_SMS = "您已成功预订12月20日CA1234航班，北京-上海 08:00起飞10:15到达，请提前到达机场。";

    @Test
    public void startsTheSdkAndSendsTheCuid() throws Exception {
        // The support setup has already initialized the SDK with app.
        assertEquals(app, MecpSDKInitializer.getContext());
        AtomicReference<String[]> addrs = new AtomicReference<>();
        AddrIdentifyApi.getInstance().setOnGetAddrResultListener((status, result) -> addrs.set(result));
        AddrIdentifyApi.getInstance().getAddrFromText("上海市南京东路1号");
        await(addrs);
        // The request must carry the device CUID and the host package name as mpk.
        assertEquals(DeviceId.getCUID(app), server.lastRequest().get("cuid"));
        assertEquals(app.getPackageName(), server.lastRequest().get("mpk"));
    }

    @Test
    public void findsAddressesInText() throws Exception {
        AtomicReference<String[]> addrs = new AtomicReference<>();
        AddrIdentifyApi.getInstance().setOnGetAddrResultListener((status, result) -> addrs.set(result));
        AddrIdentifyApi.getInstance().getAddrFromText("地址：北京市海淀区上地十街10号，电话123");
        // The label and the phone number are dropped, leaving the address as the only element.
        assertArrayEquals(new String[]{"北京市海淀区上地十街10号"}, await(addrs));
    }

    /** Collects what InternationalMapApi hands its one listener. */
    private static class ForeignCityResults implements OnGetForeignCityListener {
        /**
         * Both references stay null until their callback runs, which is what await waits for.
         */
        final AtomicReference<ForeignCity> city = new AtomicReference<>();
        final AtomicReference<List<ExchangeRateData>> rates = new AtomicReference<>();

        @Override
        public void onGetForeignCityInfo(int statusCode, ForeignCity foreignCity) {
            city.set(foreignCity);
        }

        @Override
        public void onGetExchangeRate(int statusCode, List<ExchangeRateData> data) {
            rates.set(data);
        }
    }

    /**
     * The city's action links end in the page tags. The sign check recomputes SdkUtil.sign over
     * the sent params after removing "action" and "sign", so neither is part of the signed text.
     */
    @Test
    public void getsSignedOverseasCityInfoWithItsActionUrls() throws Exception {
        installMapApp("10.13.0");
        InternationalMapApi api = InternationalMapApi.getInstance();
        api.init(app);
        ForeignCityResults results = new ForeignCityResults();
        api.registerOnGetForeignCityListener(results);
        api.getInternationalizationInfo(35.68, 139.76, "东京", "jp");
        ForeignCity city = await(results.city);
        assertEquals("东京", city.getCityName());
        assertEquals(35.68, city.getLatitude(), 0);
        String src = "&src=" + app.getPackageName() + ".international";
        assertTrue(city.getForeignCityExploreActionUrl().endsWith(src + ".nearbypage"));
        assertTrue(city.getForeignCityRateActionUrl().endsWith(src + ".rate"));
        assertTrue(city.getForeignCityOralLanguageActionUrl().endsWith(src + ".oralLanguage"));
        assertTrue(city.getForeignCityHotSpotActionUrl().endsWith(src + ".hotSpotlist"));
        assertTrue(city.getForeignCityCityNearbyActionUrl().endsWith(src + ".cityNearbysearch"));
        // Keys are removed from a copy, so the map lastRequest returned stays unchanged.
        HashMap<String, String> signed = new HashMap<>(server.lastRequest());
        signed.remove("action");
        String sign = signed.remove("sign");
        assertEquals(SdkUtil.sign(signed, "YOUR_SIGN_KEY"), sign);

        // After unregistering, a new request must reach no listener. The loop waits up to a second
        // for the server to see 大阪. A further 100 ms wait and a looper run give any stray callback
        // time to arrive before city is checked for null.
        api.unRegisterOnGetForeignCityListener();
        results.city.set(null);
        api.getInternationalizationInfo(35.68, 139.76, "大阪", "jp");
        for (int i = 0; i < 100 && !"大阪".equals(server.lastRequest().get("cityName")); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(results.city.get());
    }

    /**
     * Each call registers a new collector, so every form is checked against a fresh reference.
     */
    private List<ExchangeRateData> rates(Runnable request) throws Exception {
        InternationalMapApi.getInstance().init(app);
        ForeignCityResults results = new ForeignCityResults();
        InternationalMapApi.getInstance().registerOnGetForeignCityListener(results);
        request.run();
        return await(results.rates);
    }

    @Test
    public void getsExchangeRatesInAllFourForms() throws Exception {
        InternationalMapApi api = InternationalMapApi.getInstance();
        assertEquals("JPY", rates(() -> api.getExchangeRate(35.68, 139.76)).get(0).getCurrencyAb());
        assertEquals("USD", rates(() -> api.getExchangeRate("纽约", "us")).get(0).getCurrencyAb());
        // The two-point form returns one rate per point, in the order given, so the first pair's
        // currency comes first.
        List<ExchangeRateData> byPlace = rates(() -> api.getExchangeRate(37.56, 126.97, 35.68, 139.76));
        assertEquals("KRW", byPlace.get(0).getCurrencyAb());
        assertEquals("JPY", byPlace.get(1).getCurrencyAb());
        List<ExchangeRateData> byCity = rates(() -> api.getExchangeRate("北京", "cn", "伦敦", "gb"));
        assertEquals("人民币", byCity.get(0).getCurrencyName());
        assertEquals(9.0, byCity.get(1).getExchange(), 0);
    }

    /** Collects what RouteApi hands its route listener. */
    private static class RouteResults implements OnGetRouteResultListener {
        final AtomicReference<List<TrafficFeedInfo>> feeds = new AtomicReference<>();
        /**
         * Each pair stores {status, result} so one assertion can check both.
         */
        final AtomicReference<int[]> realTimeBus = new AtomicReference<>();
        final AtomicReference<int[]> arrival = new AtomicReference<>();

        @Override
        public void onGetTrafficFeedsResult(int status, List<TrafficFeedInfo> trafficFeeds) {
            feeds.set(trafficFeeds);
        }

        @Override
        public void onGetRealTimeBusResult(int status, int result) {
            realTimeBus.set(new int[]{status, result});
        }

        @Override
        public void onRealTimeBusArrivalResult(int status, int result) {
            arrival.set(new int[]{status, result});
        }
    }

    @Test
    public void getsTrafficFeedsAndOpensOne() throws Exception {
        installMapApp("10.13.0");
        RouteResults results = new RouteResults();
        RouteApi.getInstance().setRouteResultListener(results);
        RouteApi.getInstance().getTrafficFeeds(116.4, 39.9);
        TrafficFeedInfo feed = await(results.feeds).get(0);
        // The call takes longitude first, but the feed content starts with latitude, "39.9,116.4".
        assertTrue(feed.getContent().startsWith("39.9,116.4"));
        // The query part and the fragment make sure the feed link survives being embedded as the
        // "url" parameter.
        String feedUrl = feed.getUrl() + "&page=2#top";
        assertTrue(RouteApi.launchTrafficFeedPage(app, feedUrl));
        String started = startedUrl();
        assertTrue(started.startsWith("baidumap://map/cost_share?src=" + app.getPackageName() + ".trafficevent&url="));
        // Decoding the parameter must give back the exact link, including its "&" and "#".
        assertEquals(feedUrl, Uri.parse(started).getQueryParameter("url"));
    }

    @Test
    public void checksRealTimeBusAndOpensTheLine() throws Exception {
        installMapApp("10.13.0");
        RouteResults results = new RouteResults();
        RouteApi.getInstance().setRouteResultListener(results);
        RouteApi.getInstance().isSupportRealTimeBus("line1", "station1", 131);
        // Status 0 with result 1 means the line is supported. The arrival check below expects a
        // result of 0.
        assertArrayEquals(new int[]{0, 1}, await(results.realTimeBus));
        RouteApi.getInstance().isRealTimeBusArrival("line1", "station1", 1);
        assertArrayEquals(new int[]{0, 0}, await(results.arrival));
        assertTrue(RouteApi.launchBroutePage(app, "line1", "station1", "131"));
        assertEquals("baidumap://map/broute?line_uid=line1&station_id=station1&city_id=131&src="
                + app.getPackageName() + ".nextbus", startedUrl());
    }

    @Test
    public void getsTheRestrictionsARouteHits() throws Exception {
        AtomicReference<List<TrafficRestrictionInfo>[]> lists = new AtomicReference<>();
        // The listener receives the hit and unhit lists, which are stored together in a raw List
        // array.
        RouteApi.getInstance().setRouteRestrictionListener((status, hit, unhit) -> lists.set(new List[]{hit, unhit}));
        RouteApi.getInstance().getTrafficRestriction("京A12346", 116.3, 39.9, 116.5, 39.95);
        List<TrafficRestrictionInfo>[] result = await(lists);
        // The plate ends in 6, so the route hits the tail-number rule for 1 and 6 and nothing
        // falls in the unhit list.
        assertEquals("尾号1和6限行", result[0].get(0).getLimitData().get(0).getRule());
        assertTrue(result[1].isEmpty());
    }

    @Test
    public void getsACitysPlateRestriction() throws Exception {
        AtomicReference<LimitCarnoInfo> info = new AtomicReference<>();
        RouteApi.getInstance().setCityLimitCarnoListener((status, limit) -> info.set(limit));
        RouteApi.getInstance().getCityLimitCarno("北京", "2026-12-17");
        assertEquals(131, await(info).getCityId());
        assertEquals("2,7", info.get().getTailNum());
    }

    @Test
    public void getsRoadTraffic() throws Exception {
        AtomicReference<List<RoadTrafficInfo>> infos = new AtomicReference<>();
        RouteApi.getInstance().setRoadTrafficListener((status, list) -> infos.set(list));
        RouteApi.getInstance().getRoadTraffic("北京", Arrays.asList("长安街", "二环"));
        List<RoadTrafficInfo> roads = await(infos);
        // The results follow the order of the road names given, so 二环 is second.
        assertEquals("二环", roads.get(1).getRoadName());
        assertEquals(RoadTrafficInfo.TRAFFIC.SLOWLY, roads.get(0).getOverallStatus());
        assertEquals(RoadTrafficInfo.TRAFFIC.CONGESTION, roads.get(0).getCongestionSections().get(0).getStatus());
    }

    /** Collects what SceneryApi hands its one listener. */
    private static class SceneryResults implements OnGetSceneryInfoListener {
        final AtomicReference<SceneryPoi> poi = new AtomicReference<>();
        final AtomicReference<CityInfo> city = new AtomicReference<>();

        @Override
        public void onGetSceneryInfo(int res, SceneryPoi scenery) {
            poi.set(scenery);
        }

        @Override
        public void onGetCityInfo(int res, CityInfo cityInfo) {
            city.set(cityInfo);
        }
    }

    @Test
    public void getsConvertedSignedSceneryInfoWithItsActionUrls() throws Exception {
        SceneryApi.getInstance().init(app);
        SceneryResults results = new SceneryResults();
        SceneryApi.getInstance().registerOnGetSceneryInfoListener(results);
        SceneryApi.getInstance().getSceneryInfo(39.9, 116.4, 500);
        SceneryPoi poi = await(results.poi);
        HashMap<String, Double> converted = SdkUtil.wgs84ToBd09(39.9, 116.4);
        // The POI's coordinates must match the converted query point to within 1e-9.
        assertEquals(converted.get("latitude"), poi.getLatitude(), 1e-9);
        assertEquals(converted.get("longitude"), poi.getLongitude(), 1e-9);
        // An MD5 hex sign is 32 characters long.
        assertEquals(32, server.lastRequest().get("sign").length());
        String src = "&src=" + app.getPackageName();
        assertTrue(poi.getSceneryRouteActionUrl().endsWith(src + ".scenery.route"));
        assertTrue(poi.getSceneryArActionUrl().endsWith(src + ".scenery.ar"));
        assertTrue(poi.getSceneryShootActionUrl().endsWith(src + ".beatshootingpoint"));
        assertTrue(poi.getSceneryNearbyCateActionUrl().endsWith(src + ".scenery.foodsearch"));
        assertTrue(poi.getSceneryPoiDetailActionUrl().startsWith("baidumap://map/place/detail?uid=" + poi.getUid()));
    }

    @Test
    public void getsCityInfo() throws Exception {
        SceneryResults results = new SceneryResults();
        SceneryApi.getInstance().registerOnGetSceneryInfoListener(results);
        SceneryApi.getInstance().getCityInfo("北京");
        CityInfo city = await(results.city);
        assertEquals(131, city.getCityId());
        assertEquals("北京城市概况", city.getInstruction());
    }

    @Test
    public void searchesIndoors() throws Exception {
        AtomicReference<List<LocationSemantic>> found = new AtomicReference<>();
        SearchApi.getInstance().setIndoorSearchListener(found::set);
        SearchApi.getInstance().getIndoorSearch(116.4, 39.9, "b100", "咖啡", "F1");
        LocationSemantic place = await(found).get(0);
        assertEquals("b100", place.getPoiId());
        // The place name joins the query and the floor with a space, and its poiId is the building
        // id.
        assertEquals("咖啡 F1", place.getName());
        assertEquals(39.9, place.getLocation().latitude, 0);
    }

    /** Collects what TripApi hands its trip listener. */
    private static class TripResults implements OnGetTripResultListener {
        final AtomicReference<Ticket> ticket = new AtomicReference<>();
        final AtomicReference<TripState> state = new AtomicReference<>();

        @Override
        public void onGetTicketResult(int status, Ticket result) {
            ticket.set(result);
        }

        @Override
        public void onGetTripStateResult(int status, TripState tripState) {
            state.set(tripState);
        }
    }

    @Test
    public void readsATicketFromATextMessage() throws Exception {
        TripResults results = new TripResults();
        TripApi.getInstance().setTripResultListener(results);
        // The flight message is recognised, so getTicketInfo returns true and the listener
        // receives the parsed ticket.
        assertTrue(TripApi.getInstance().getTicketInfo(FLIGHT_SMS));
        Ticket ticket = await(results.ticket);
        assertEquals(0, ticket.getStatus());
        assertEquals("CA1234", ticket.getFlightno());
        assertEquals("12", ticket.getMonth());
        assertEquals("上海", ticket.geteName());
        assertEquals("10:15", ticket.geteTime());

        results.ticket.set(null);
        // Text with no ticket returns false. With no await, the following line needs the listener
        // to have received a ticket with a null type before getTicketInfo returns.
        assertFalse(TripApi.getInstance().getTicketInfo("明天见"));
        assertNull(results.ticket.get().getType());
    }

    @Test
    public void getsTheTripState() throws Exception {
        TripResults results = new TripResults();
        TripApi.getInstance().setTripResultListener(results);
        TripApi.getInstance().getTripState("flight", null, "CA1234", 12, 20, "北京", "上海", "08:00");
        TripState state = await(results.state);
        assertEquals(0, state.getStatus());
        // The planned departure joins month 12, day 20 and the time 08:00 into "12-20 08:00".
        assertEquals("12-20 08:00", state.getFlightDeptimePlanDate());
        assertEquals("上海", state.getFlightArrAirport());
    }

    @Test
    public void checksIndoorSupport() throws Exception {
        AtomicReference<int[]> navi = new AtomicReference<>();
        AtomicReference<int[]> direction = new AtomicReference<>();
        AtomicReference<int[]> mapPoi = new AtomicReference<>();
        TripApi trip = TripApi.getInstance();
        trip.setIndoorNaviListener((status, supported) -> navi.set(new int[]{status, supported}));
        trip.setIndoorDirectionListener((status, supported) -> direction.set(new int[]{status, supported}));
        trip.setIndoorMapPoiListener((status, supported) -> mapPoi.set(new int[]{status, supported}));
        // All three checks run together, and each must report {0, 1}.
        trip.isSupportIndoorNavi("b100");
        trip.isSupportIndoorDirection("b100");
        trip.isSupportIndoorMapPoi("b100");
        assertArrayEquals(new int[]{0, 1}, await(navi));
        assertArrayEquals(new int[]{0, 1}, await(direction));
        assertArrayEquals(new int[]{0, 1}, await(mapPoi));
    }

    /** Collects what TripApi hands its location-semantic listener. */
    private static class PlaceResults implements OnLocationSemanticListener {
        final AtomicReference<List<LocationSemantic>> places = new AtomicReference<>();
        final AtomicReference<BusStation> station = new AtomicReference<>();

        @Override
        public void onGetLocationSemanticResult(List<LocationSemantic> locationSemantics) {
            places.set(locationSemantics);
        }

        @Override
        public void onGetNearestBusStationResult(int status, BusStation busStation) {
            station.set(busStation);
        }
    }

    /**
     * ScanResult's fields are set directly. WifiScan.toText writes them to "wf" as "bssid,level".
     */
    private static ScanResult scan(String bssid, int level) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.level = level;
        return result;
    }

    @Test
    public void getsLocationSemanticsInBothForms() throws Exception {
        PlaceResults results = new PlaceResults();
        TripApi.getInstance().setLocationSemanticListener(results);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The first form takes its Wi-Fi data from the Wi-Fi manager's scan results, which are set
        // here.
        shadowOf(wifi).setScanResults(Collections.singletonList(scan("aa:bb:cc:dd:ee:ff", -40)));
        assertTrue(TripApi.getInstance().getLocationSemantic(116.4, 39.9, "F1"));
        // Advancing the main looper by two seconds lets delayed work from this call run before the
        // result is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("商场", await(results.places).get(0).getName());
        assertEquals("aa:bb:cc:dd:ee:ff,-40", server.lastRequest().get("wf"));
        // The sent latitude must not be the raw input value.
        assertNotEquals("39.9", server.lastRequest().get("latitude"));

        results.places.set(null);
        // This form takes its own scan list and place types. "wf" comes from that list, and the
        // latitude sent is the converted one.
        TripApi.getInstance().getLocationSemantic(116.4, 39.9, "F1",
                Collections.singletonList(scan("11:22:33:44:55:66", -70)),
                new HashSet<>(Collections.singletonList(TripApi.PlaceType.AIRPORT)));
        assertEquals("机场", await(results.places).get(0).getName());
        assertEquals("11:22:33:44:55:66,-70", server.lastRequest().get("wf"));
        assertEquals(String.valueOf(SdkUtil.wgs84ToBd09(39.9, 116.4).get("latitude")), server.lastRequest().get("latitude"));

        results.places.set(null);
        // Even when starting a scan fails, the call still returns true and the listener still gets
        // a result.
        shadowOf(wifi).setStartScanSucceeds(false);
        assertTrue(TripApi.getInstance().getLocationSemantic(116.4, 39.9, "F1"));
        assertEquals("机场", await(results.places).get(0).getName());
    }

    @Test
    public void findsTheNearestBusStation() throws Exception {
        PlaceResults results = new PlaceResults();
        TripApi.getInstance().setLocationSemanticListener(results);
        TripApi.getInstance().getNearestBusStation(39.9, 116.4);
        BusStation station = await(results.station);
        // The station's coordinates are expected to equal the query point, with no conversion.
        assertEquals(39.9, station.getLatitude(), 0);
        assertEquals(116.4, station.getLongitude(), 0);
    }

    @Test
    public void getsTaxiInfoWithPlansAndPartners() throws Exception {
        AtomicReference<TaxiInfo> info = new AtomicReference<>();
        TripApi.getInstance().setOnGetTaxiInfoListener((status, taxi) -> info.set(taxi));
        TripApi.getInstance().getTaxiInfo(new TaxiInfoOption().from(39.9, 116.4).to(39.9, 116.5));
        TaxiInfo taxi = await(info);
        assertEquals(31, taxi.getPrice());
        // Plans keep the server's order, so the second plan is 专车 and the first plan's first
        // partner is 快车伙伴.
        assertEquals("专车", taxi.getTaxiPlanList().get(1).getPlanName());
        assertEquals("快车伙伴", taxi.getTaxiPlanList().get(0).getPartner().get(0).getName());
    }
}
