/*
 * Checks the SDK's fixed rules: how the parsers treat failed, empty and normal replies, coordinate
 * conversion, request signing, gates on the map app's version, Parcelable round trips, transport
 * error codes and refused input. Each test inherits from SdkTestSupport. It starts the local info
 * server once per class, points the mecp.server property at it and initializes the SDK before each
 * test, so any call that goes to the network reaches that server. Asynchronous results come back
 * through listeners, and await idles the main looper until a listener fills an AtomicReference.
 * Two tests touch shared state: one restores the server property, the other resets the
 * LaunchCounter singleton before counting.
 */
package com.baidu.map.mecp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;
import android.os.Parcel;

import com.baidu.map.mecp.addridentify.AddrIdentifyApi;
import com.baidu.map.mecp.c.a.LaunchCounter;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.internation.ForeignCity;
import com.baidu.map.mecp.internation.InternationParser;
import com.baidu.map.mecp.internation.InternationalMapApi;
import com.baidu.map.mecp.route.RouteApi;
import com.baidu.map.mecp.route.model.CongestionSection;
import com.baidu.map.mecp.route.model.RoadTrafficInfo;
import com.baidu.map.mecp.scenery.SceneryApi;
import com.baidu.map.mecp.scenery.SceneryPoi;
import com.baidu.map.mecp.search.SearchApi;
import com.baidu.map.mecp.trip.TripApi;
import com.baidu.map.mecp.trip.listener.OnGetTripResultListener;
import com.baidu.map.mecp.trip.model.TaxiInfo;
import com.baidu.map.mecp.trip.model.TaxiPartner;
import com.baidu.map.mecp.trip.model.TaxiPlan;
import com.baidu.map.mecp.trip.model.Ticket;
import com.baidu.map.mecp.trip.model.TripState;
import com.baidu.map.mecp.util.ActionUtil;
import com.baidu.map.mecp.util.MapAppUtil;
import com.baidu.map.mecp.util.ResponseParser;
import com.baidu.map.mecp.util.SdkUtil;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules the calls rest on: parsers, conversion, sign, version gates, parcels, transport errors
 * and refused input.
 */
public class RulesTest extends SdkTestSupport {

    /**
     * A successful reply (flag 0) with no "response" key, used to check what each parser gives
     * when the server has nothing to return.
     */
    private static final String NO_RESPONSE = "{\"flag\":0,\"msg\":\"ok\",\"msgcode\":0}";
    /**
     * A reply the server marks as failed (flag 1), which the parsers must treat like the non-JSON
     * "<html>" body.
     */
    private static final String FLAG_FAILED = "{\"flag\":1,\"msg\":\"missing\",\"msgcode\":1}";

    @Test
    public void parsersTellFailureFromIncompleteReplies() {
        // Both inputs must give the failure status -1, or null or empty results, never the "no
        // response" values checked below.
        for (String failed : new String[]{"<html>", FLAG_FAILED}) {
            assertEquals(-1, ResponseParser.parseAddrResult(failed).getStatus());
            assertEquals(0, ResponseParser.parseAddrResult(failed).getAddrs().length);
            assertNull(ResponseParser.parseTrafficRestrictions(failed, "hit"));
            assertEquals(-1, ResponseParser.parseTicket(failed).getStatus());
            assertEquals(-1, ResponseParser.parseTripState(failed).getStatus());
            assertEquals(Integer.valueOf(-1), ResponseParser.parseIndoorNavi(failed).get("state"));
            assertEquals(Integer.valueOf(0), ResponseParser.parseIndoorNavi(failed).get("supported"));
            assertTrue(ResponseParser.parseLocationSemantics(failed).isEmpty());
            assertNull(ResponseParser.parseTrafficFeeds(failed));
            // On failure each map-returning parser must hold exactly two entries, state -1 and one
            // other, so callers get no partial fields.
            for (HashMap<String, Object> map : Arrays.asList(ResponseParser.parseCityLimitCarno(failed), ResponseParser.parseNearestBusStation(failed), ResponseParser.parseTaxiInfo(failed), ResponseParser.parseRoadTraffic(failed))) {
                assertEquals(-1, map.get("state"));
                assertEquals(2, map.size());
            }
        }
        // A successful reply with no body gives a distinct status: 2 for the address and map
        // parsers, 1 for ticket and trip state. So a caller can tell "nothing found" from "request
        // failed" (-1).
        assertNull(InternationParser.parseGetInfoResp(NO_RESPONSE));
        assertEquals(2, ResponseParser.parseAddrResult(NO_RESPONSE).getStatus());
        assertNull(ResponseParser.parseTrafficRestrictions(NO_RESPONSE, "unhit"));
        assertEquals(1, ResponseParser.parseTicket(NO_RESPONSE).getStatus());
        assertEquals(1, ResponseParser.parseTripState(NO_RESPONSE).getStatus());
        // An empty response object still counts as "no data" (state 2), the same as a missing one.
        assertEquals(Integer.valueOf(2), ResponseParser.parseRealTimeBus("{\"flag\":0,\"response\":{}}").get("state"));
        assertNull(ResponseParser.parseTrafficFeeds(NO_RESPONSE));
        assertEquals(2, ResponseParser.parseCityLimitCarno(NO_RESPONSE).get("state"));
        assertEquals(2, ResponseParser.parseNearestBusStation(NO_RESPONSE).get("state"));
        assertEquals(2, ResponseParser.parseTaxiInfo(NO_RESPONSE).get("state"));
        assertEquals(2, ResponseParser.parseRoadTraffic(NO_RESPONSE).get("state"));
    }

    @Test
    public void parsersKeepTheRepliesOwnValues() {
        // Once the body is there, the parsers must pass on the server's own status (3 here) rather
        // than map it to a fixed code.
        assertEquals(3, ResponseParser.parseTripState("{\"flag\":0,\"response\":{\"status\":3}}").getStatus());
        // A location entry without coordinates keeps a null location rather than failing the whole
        // list.
        assertNull(ResponseParser.parseLocationSemantics("{\"flag\":0,\"response\":[{\"uid\":\"u\"}]}").get(0).getLocation());
        // The map stores the list under "roadTrafficInfos" as Object, hence the unchecked cast.
        RoadTrafficInfo road = ((java.util.List<RoadTrafficInfo>) ResponseParser.parseRoadTraffic(
                "{\"flag\":0,\"response\":[{\"roadName\":\"r\",\"status\":9,\"sections\":[{\"status\":4}]}]}")
                .get("roadTrafficInfos")).get(0);
        // An unknown overall status (9) is expected to fall back to NO_CONGESTION, while section
        // status 4 is expected to map to BLOCKED.
        assertEquals(RoadTrafficInfo.TRAFFIC.NO_CONGESTION, road.getOverallStatus());
        assertEquals(RoadTrafficInfo.TRAFFIC.BLOCKED, road.getCongestionSections().get(0).getStatus());
    }

    @Test
    public void convertsWgs84ToBd09() {
        // Near Beijing the conversion shifts latitude by about 0.0074 and longitude by about
        // 0.0125. Each is checked to within 0.0005.
        HashMap<String, Double> beijing = SdkUtil.wgs84ToBd09(39.9, 116.4);
        assertEquals(39.9 + 0.0074, beijing.get("latitude"), 0.0005);
        assertEquals(116.4 + 0.0125, beijing.get("longitude"), 0.0005);
        // Outside China only the BD-09 shift is left.
        HashMap<String, Double> paris = SdkUtil.wgs84ToBd09(48.85, 2.35);
        // In Paris the shifts are only about 0.0060 and 0.0065, so a converter that applied the
        // China offset here would fail.
        assertEquals(48.85 + 0.0060, paris.get("latitude"), 0.0005);
        assertEquals(2.35 + 0.0065, paris.get("longitude"), 0.0005);
    }

    @Test
    public void signsTheSortedParamsWithTheKey() {
        HashMap<String, String> params = new HashMap<>();
        params.put("c", "北");
        params.put("b", "2");
        params.put("a", "1");
        // The params are put in reverse order, so the fixed digest only matches if sign sorts the
        // keys first. The non-ASCII value also checks how text is encoded before signing.
        assertEquals("396efe734f18dd3f8d2c7d664d3b1c93", SdkUtil.sign(params, "key"));
    }

    @Test
    public void readsTheMapAppVersionAndGatesOnIt() {
        assertFalse(MapAppUtil.isMapAppInstalled(app));
        assertEquals(0, MapAppUtil.getMapAppVersion(app));
        SceneryPoi poi = new SceneryPoi("u", "n", "", "", "", 0, 0, "baidumap://map/shoot?p=1");
        installMapApp("10.6.9");
        assertTrue(MapAppUtil.isMapAppInstalled(app));
        // The expected version joins the parts of the version name: "10.6.9" gives 1069, and
        // further down "10.13.0" gives 10130.
        assertEquals(1069, MapAppUtil.getMapAppVersion(app));
        // The app is installed, yet the shoot page is refused at 1069, so that action needs a
        // later version.
        assertFalse(SceneryApi.getInstance().launchMapShootAction(app, poi));
        installMapApp("10.2.0");
        // The city FAQ by city id is refused at 10.2.0.
        assertFalse(SceneryApi.getInstance().launchMapAppCityFaq(app, 131));
        installMapApp("10.3.0");
        // At 10.3.0 the FAQ is still refused for a city name with no id; the next line shows that
        // such a name maps to "".
        assertFalse(SceneryApi.getInstance().launchMapAppCityFaq(app, "没有的城市"));
        assertEquals("", SdkUtil.getCityId("没有的城市"));
        installMapApp("10.13.0");
        // This overload takes no Context and is expected to see the same installed version after
        // initialization.
        assertEquals(10130, SdkUtil.getMapAppVersion());
    }

    @Test
    public void launchesOnlyBaidumapActions() {
        assertTrue(ActionUtil.isMapAppAction("baidumap://map/place?x=1"));
        // Only the baidumap scheme counts as an app action. Other URLs, empty text and null are
        // all rejected without an exception.
        assertFalse(ActionUtil.isMapAppAction("https://example.com/?x=1"));
        assertFalse(ActionUtil.isMapAppAction(""));
        assertFalse(ActionUtil.isMapAppAction(null));
        installMapApp("10.13.0");
        InternationalMapApi.getInstance().init(app);
        // The nearby action here is an https URL, not a baidumap one.
        ForeignCity city = new ForeignCity("c", 0, 0, "https://example.com/?x=1", "", "", "", "");
        assertTrue(InternationalMapApi.getInstance().hasNearbyAction(city));
        // hasNearbyAction only checks that an action is present, but the launch is refused for the
        // wrong scheme, and startedUrl confirms no activity was started.
        assertFalse(InternationalMapApi.getInstance().launchNearbyAction(city));
        assertNull(startedUrl());
    }

    /**
     * Writes a Parcelable and reads it back through its CREATOR, so a field that writeToParcel and
     * the creator handle in different orders shows up as a wrong value.
     */
    private static <T> T roundTrip(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start; without this the creator would read from the end of the data just
        // written.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Recycling after reading is safe because the copy no longer depends on the parcel.
        parcel.recycle();
        return copy;
    }

    @Test
    public void roadTrafficAndTaxiInfoSurviveAParcel() {
        RoadTrafficInfo road = new RoadTrafficInfo();
        road.setRoadName("长安街");
        road.setRoadError(0);
        road.setOverallStatus(RoadTrafficInfo.TRAFFIC.CONGESTION);
        road.setCongestionSections(Collections.singletonList(new CongestionSection("东段", RoadTrafficInfo.TRAFFIC.BLOCKED)));
        // The road copy must keep its nested congestion sections, including each section's enum
        // status.
        RoadTrafficInfo roadCopy = roundTrip(road, RoadTrafficInfo.CREATOR);
        assertEquals("长安街", roadCopy.getRoadName());
        assertEquals(0, roadCopy.getRoadError());
        assertEquals(RoadTrafficInfo.TRAFFIC.CONGESTION, roadCopy.getOverallStatus());
        assertEquals("东段", roadCopy.getCongestionSections().get(0).getDescription());
        assertEquals(RoadTrafficInfo.TRAFFIC.BLOCKED, roadCopy.getCongestionSections().get(0).getStatus());

        TaxiPlan plan = new TaxiPlan();
        plan.setPlanName("快车");
        plan.setMinPrice(30);
        plan.setMaxPrice(35);
        plan.setPartner(Collections.singletonList(new TaxiPartner("伙伴")));
        TaxiInfo taxi = new TaxiInfo();
        taxi.setTitle("打车");
        taxi.setPrice(30);
        taxi.setReceiveDuration(300);
        taxi.setTaxiPlanList(Collections.singletonList(plan));
        // The taxi info copy must carry the nested plan list, and inside each plan the partner
        // list, two levels deep.
        TaxiInfo taxiCopy = roundTrip(taxi, TaxiInfo.CREATOR);
        assertEquals("打车", taxiCopy.getTitle());
        assertEquals(300, taxiCopy.getReceiveDuration());
        assertEquals(35, taxiCopy.getTaxiPlanList().get(0).getMaxPrice());
        assertEquals("伙伴", taxiCopy.getTaxiPlanList().get(0).getPartner().get(0).getName());
    }

    @Test
    public void transportErrorsReachTheListener() throws Exception {
        // Every transport error must map to a code outside 0, 2 and -1, so a listener can tell a
        // network problem from the statuses the parsers give.
        for (HttpClient.HttpStateError error : HttpClient.HttpStateError.values()) {
            assertFalse(Arrays.asList(0, 2, -1).contains(SdkUtil.getErrorCode(error)));
        }
        // Network and server failures must also be told apart from each other.
        assertNotEquals(SdkUtil.getErrorCode(HttpClient.HttpStateError.NETWORK_ERROR), SdkUtil.getErrorCode(HttpClient.HttpStateError.SERVER_ERROR));
        int closedPort;
        // Binding to port 0 gets a free port, and closing the socket leaves nothing listening
        // there, so the request fails to connect and should report NETWORK_ERROR.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("mecp.server", "http://127.0.0.1:" + closedPort);
        try {
            AtomicReference<Integer> status = new AtomicReference<>();
            AtomicReference<String[]> addrs = new AtomicReference<>();
            // addrs is set before status because await polls status. Once status is seen, the
            // array is already in place.
            AddrIdentifyApi.getInstance().setOnGetAddrResultListener((code, result) -> {
                addrs.set(result);
                status.set(code);
            });
            AddrIdentifyApi.getInstance().getAddrFromText("北京市长安街1号");
            assertEquals(SdkUtil.getErrorCode(HttpClient.HttpStateError.NETWORK_ERROR), (int) await(status));
            // On a transport error the listener gets an empty array, not null.
            assertEquals(0, addrs.get().length);
        } finally {
            // Puts back the class server's address that SdkTestSupport set, since later tests in
            // this class need it.
            System.setProperty("mecp.server", "http://127.0.0.1:" + server.getPort());
        }
    }

    @Test
    public void refusesWhatTheJobsCannotTake() {
        // A null context throws IllegalArgumentException. A plain ContextWrapper around the
        // application is also refused, though only as some RuntimeException.
        assertThrows(IllegalArgumentException.class, () -> MecpSDKInitializer.initialize(null));
        assertThrows(RuntimeException.class, () -> MecpSDKInitializer.initialize(new ContextWrapper(app)));
        // 1025 characters, expected to be refused just like empty text.
        char[] longText = new char[1025];
        Arrays.fill(longText, '路');
        assertThrows(IllegalArgumentException.class, () -> AddrIdentifyApi.getInstance().getAddrFromText(""));
        assertThrows(IllegalArgumentException.class,
                () -> AddrIdentifyApi.getInstance().getAddrFromText(new String(longText)));
        // An empty building id is rejected by returning false rather than throwing, unlike
        // getAddrFromText.
        assertFalse(SearchApi.getInstance().getIndoorSearch(116.4, 39.9, "", "咖啡", "F1"));
        // An empty list of road names is rejected the same way, by returning false.
        assertFalse(RouteApi.getInstance().getRoadTraffic("北京", Collections.emptyList()));
    }

    @Test
    public void uploadsLaunchCountsAfterATicketResult() throws Exception {
        LaunchCounter counts = LaunchCounter.getInstance();
        // LaunchCounter is a singleton that keeps counts between tests, so it is cleared first to
        // make the count exactly one.
        counts.removeUploaded(counts.getCounts());
        // Opening the driving route page records one "commute_route" launch.
        RouteApi.launchMapDrivingRoutePlanPage(app, 39.9, 116.4, 39.95, 116.5);
        assertEquals(Collections.singletonMap("commute_route", 1), counts.getCounts());
        AtomicReference<Integer> ticketStatus = new AtomicReference<>();
        TripApi.getInstance().setTripResultListener(new OnGetTripResultListener() {
            @Override
            public void onGetTicketResult(int status, Ticket ticket) {
                ticketStatus.set(status);
            }

            @Override
            public void onGetTripStateResult(int status, TripState tripState) {
            }
        });
        // The text holds a train number, so the request is accepted and a ticket result follows.
        assertTrue(TripApi.getInstance().getTicketInfo("张三您已购12月20日G101次3车12A号北京南12:00开。"));
        // The upload of launch counts is expected only after a ticket result has reached the
        // listener, so the test waits for it first.
        await(ticketStatus);
        AtomicReference<Boolean> cleared = new AtomicReference<>();
        // Up to 300 rounds of 10 ms, about 3 seconds, idling the main looper until the uploaded
        // counts are removed.
        for (int i = 0; i < 300 && cleared.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (counts.getCounts().isEmpty()) {
                cleared.set(true);
            }
            Thread.sleep(10);
        }
        // The last request the server saw must be the upload, carrying the counts as JSON.
        assertEquals("uploadActionCount", server.lastRequest().get("action"));
        assertEquals("{\"commute_route\":1}", server.lastRequest().get("counts"));
        // cleared stays null if the counts were never removed, so this fails when the upload did
        // not clear them.
        assertTrue(cleared.get());
    }
}
