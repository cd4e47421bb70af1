/*
 * Checks the calls that open map-app pages or return their links. Each launch or builder adds
 * "&src=" followed by the host package name and a page tag, and startedUrl reads back the link
 * that was started. installMapApp sets the map-app version before each group, and the rent-car
 * test shows that some calls fail below a given version. The has* predicates must be false for
 * empty objects and null. Coordinates placed in JSON params must match SdkUtil.wgs84ToBd09
 * exactly. A last test checks that MapHandler hands processMessage a copy of each message.
 */
package com.baidu.map.mecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.baidu.map.mecp.internation.ExchangeRateData;
import com.baidu.map.mecp.internation.ForeignCity;
import com.baidu.map.mecp.internation.InternationalMapApi;
import com.baidu.map.mecp.route.RouteApi;
import com.baidu.map.mecp.scenery.SceneryApi;
import com.baidu.map.mecp.scenery.SceneryPoi;
import com.baidu.map.mecp.trip.TripApi;
import com.baidu.map.mecp.trip.model.LocationSemantic;
import com.baidu.map.mecp.trip.model.RouteParaOption;
import com.baidu.map.mecp.util.SdkUtil;
import com.baidu.mapcomnaplatform.comapi.util.MapHandler;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls that open pages of the map app or build their links, as a host app makes them.
 */
public class LaunchTest extends SdkTestSupport {

    @Test
    public void opensOverseasPages() {
        installMapApp("10.13.0");
        InternationalMapApi api = InternationalMapApi.getInstance();
        api.init(app);
        ForeignCity city = new ForeignCity("东京", 35.68, 139.76, "baidumap://map/place/nearby?q=a",
                "baidumap://map/rate?c=jp", "baidumap://map/oral?c=jp", "baidumap://open/map/component?c=jp",
                "baidumap://map/around?c=jp");
        // An ExchangeRateData carries its own rate link, so launchRateAction(rate) starts that
        // link and not the city's.
        ExchangeRateData rate = new ExchangeRateData(0.048, "", "日元", "JPY", "baidumap://map/rate?r=JPY");
        String src = "&src=" + app.getPackageName() + ".international";
        assertTrue(api.launchNearbyAction(city));
        assertEquals("baidumap://map/place/nearby?q=a" + src + ".nearbypage", startedUrl());
        assertTrue(api.launchRateAction(city));
        assertEquals("baidumap://map/rate?c=jp" + src + ".rate", startedUrl());
        assertTrue(api.launchRateAction(rate));
        assertEquals("baidumap://map/rate?r=JPY" + src + ".rate", startedUrl());
        assertTrue(api.launchOralLanguageAction(city));
        assertEquals("baidumap://map/oral?c=jp" + src + ".oralLanguage", startedUrl());
        assertTrue(api.launchHotSpotAction(city));
        assertEquals("baidumap://open/map/component?c=jp" + src + ".tripadvisor", startedUrl());
        assertTrue(api.launchCityNearbyAction(city));
        assertEquals("baidumap://map/around?c=jp" + src + ".cityNearbysearch", startedUrl());

        // A ForeignCity made with no arguments has no links, so every has* check must be false.
        // The cast picks the ExchangeRateData overload for the null check.
        ForeignCity empty = new ForeignCity();
        assertTrue(api.hasNearbyAction(city) && api.hasRateAction(city) && api.hasRateAction(rate)
                && api.hasOralLanguageAction(city) && api.hasHotSpotAction(city) && api.hasCityNearbyAction(city));
        assertFalse(api.hasNearbyAction(empty) || api.hasRateAction(empty) || api.hasOralLanguageAction(empty)
                || api.hasHotSpotAction(empty) || api.hasCityNearbyAction(empty) || api.hasRateAction((ExchangeRateData) null));
    }

    @Test
    public void buildsAndOpensRoutePlanLinks() throws Exception {
        installMapApp("10.13.0");
        String pkg = app.getPackageName();
        // The two-point form leaves both names empty, passes the coordinates unchanged and fixes
        // the mode to driving, car_type to BLK and coord_type to bd09ll.
        assertTrue(RouteApi.launchMapDrivingRoutePlanPage(app, 39.9, 116.4, 39.95, 116.5));
        assertEquals("baidumap://map/direction?origin=name:|latlng:39.9,116.4&destination=name:|latlng:39.95,116.5"
                + "&mode=driving&car_type=BLK&coord_type=bd09ll&src=" + pkg + ".commute.route", startedUrl());
        assertTrue(RouteApi.launchMapDrivingRoutePlanPage(app, 39.9, 116.4, "家", 39.95, 116.5, "公司"));
        // The launcher and getDrivingRoutePlanPageUrl must build the same string, so a change to
        // one has to be made in the other.
        assertEquals(RouteApi.getDrivingRoutePlanPageUrl(app, 39.9, 116.4, "家", 39.95, 116.5, "公司"), startedUrl());

        // ROUTE_WALKING sets mode=walking and changes the src tag to ".walking".
        String walking = RouteApi.generateRoutePlanUrl(app, 39.9, 116.4, "家", 39.95, 116.5, "公司", RouteApi.ROUTE_WALKING);
        assertTrue(walking.contains("origin=name:家|latlng:39.9,116.4&") && walking.contains("&mode=walking&"));
        assertTrue(walking.endsWith("&src=" + pkg + ".walking"));

        // The smart link carries a JSON "param" query value. Its start latitude must equal
        // String.valueOf the converted double, so the coordinate strings go through wgs84ToBd09.
        String smart = RouteApi.generateSmartRoutePlanUrl(app, "39.9", "116.4", "家", "39.95", "116.5", "公司");
        JSONObject param = new JSONObject(Uri.parse(smart).getQueryParameter("param"));
        assertEquals(String.valueOf(SdkUtil.wgs84ToBd09(39.9, 116.4).get("latitude")), param.getString("start_latitude"));
        assertEquals("公司", param.getString("end_keyword"));
        String byName = RouteApi.generateSmartRoutePlanUrl(app, "家", "公司");
        assertTrue(byName.contains("&src=" + pkg + ".wise&param="));
        // An exact string comparison fixes the key order and shows that the name-only form sends
        // no coordinate fields.
        assertEquals("{\"start_keyword\":\"家\",\"end_keyword\":\"公司\",\"src_from\":\"huawei\"}",
                Uri.parse(byName).getQueryParameter("param"));
    }

    @Test
    public void opensSceneryPages() {
        // The scenery pages are checked with version 10.7.0 installed.
        installMapApp("10.7.0");
        SceneryApi api = SceneryApi.getInstance();
        api.init(app);
        SceneryPoi poi = new SceneryPoi("uid1", "景点", "", "baidumap://map/ar?p=1", "baidumap://map/direction?p=1",
                39.9, 116.4, "baidumap://map/shoot?p=1");
        String src = "&src=" + app.getPackageName();
        assertTrue(api.launchMapAppRouteAction(poi));
        assertEquals("baidumap://map/direction?p=1" + src + ".scenery.route", startedUrl());
        assertTrue(api.launchMapAppArAction(poi));
        assertEquals("baidumap://map/ar?p=1" + src + ".scenery.ar", startedUrl());
        assertTrue(api.launchMapShootAction(app, poi));
        assertEquals("baidumap://map/shoot?p=1" + src + ".beatshootingpoint", startedUrl());
        // The food-search link is built from the POI's coordinates and name, with coord_type
        // bd09mc and the query 美食, not from a stored link.
        assertTrue(api.launchMapAppNearbyCate(poi));
        assertEquals("baidumap://map/place/nearby?center=latlng:39.9,116.4|name:景点&coord_type=bd09mc&query=美食"
                + src + ".scenery.foodsearch", startedUrl());
        assertTrue(api.launchMapAppPoiDetail(poi));
        assertEquals("baidumap://map/place/detail?uid=uid1&show_type=detail_page" + src + ".scenery.detailpage",
                startedUrl());

        // A SceneryPoi made with no arguments has no links, so each has* check must be false, and
        // hasNearbyCateAction must accept null.
        SceneryPoi empty = new SceneryPoi();
        assertTrue(api.hasRouteAction(poi) && api.hasArAction(poi) && api.hasNearbyCateAction(poi) && api.hasPoiDetailAction(poi));
        assertFalse(api.hasRouteAction(empty) || api.hasArAction(empty) || api.hasPoiDetailAction(empty)
                || api.hasNearbyCateAction(null));
    }

    /**
     * The two interfaces let one helper take both overloads of a city page as lambdas, with String
     * for the name and int for the id.
     */
    private interface CityPage {
        boolean byName(String cityName);
    }

    private interface CityPageById {
        boolean byId(int cityId);
    }

    /**
     * The name 北京 must produce a link containing %22131%22, that is "131" in quotes once
     * URL-encoded. The id 131 must then start exactly the same link.
     */
    private void assertCityPage(CityPage byName, CityPageById byId, String suffix) {
        assertTrue(byName.byName("北京"));
        String url = startedUrl();
        // Passing url as the message shows the actual link when the check fails.
        assertTrue(url, url.contains("%22131%22") && url.endsWith(".domestictourism." + suffix));
        assertTrue(byId.byId(131));
        assertEquals(url, startedUrl());
    }

    @Test
    public void opensCityGuidePagesByNameAndId() {
        // The five city pages share the ".domestictourism." tag and differ only in the suffix
        // after it.
        installMapApp("10.3.0");
        SceneryApi api = SceneryApi.getInstance();
        assertCityPage(n -> api.launchMapAppCityUsefulInfo(app, n), id -> api.launchMapAppCityUsefulInfo(app, id), "information");
        assertCityPage(n -> api.launchMapAppCityFaq(app, n), id -> api.launchMapAppCityFaq(app, id), "question");
        assertCityPage(n -> api.launchMapAppCityTraffic(app, n), id -> api.launchMapAppCityTraffic(app, id), "traffic");
        assertCityPage(n -> api.launchMapAppCityTopic(app, n), id -> api.launchMapAppCityTopic(app, id), "strategy");
        assertCityPage(n -> api.launchMapAppCityTravel(app, n), id -> api.launchMapAppCityTravel(app, id), "nearbypage");
    }

    @Test
    public void buildsIndoorAndShopLinks() {
        // The mall object is built before installMapApp, since the link depends on the version
        // installed when getIndoorSearchUrl runs, not when the object is made.
        LocationSemantic mall = new LocationSemantic("u1", "b100", "商场", "北京", new LocationSemantic.LatLng(39.9, 116.4));
        String src = "&src=" + app.getPackageName();
        TripApi trip = TripApi.getInstance();
        installMapApp("10.13.0");
        // With 10.13.0, the indoor search uses the place-search page with the building id, the
        // encoded building name and the region.
        assertEquals("baidumap://map/place/search?scene_search=1&query=" + Uri.encode("咖啡") + "&building_id=b100&building_name="
                + Uri.encode("商场") + "&region=北京" + src + ".indoorsearch", trip.getIndoorSearchUrl(mall, "咖啡"));
        installMapApp("10.12.0");
        // With 10.12.0, it falls back to a nearby search centred on the mall's coordinates with a
        // radius of 1000.
        assertEquals("baidumap://map/place/nearby?center=39.9,116.4&radius=1000&query=" + Uri.encode("咖啡") + src + ".indoorsearch",
                trip.getIndoorSearchUrl(mall, "咖啡"));

        String shopGuide = trip.getShopGuide(mall);
        // The shop guide puts the first constructor argument, u1, into both bid and uid inside
        // URL-encoded JSON.
        assertTrue(shopGuide.contains("%22bid%22:%22u1%22,%22uid%22:%22u1%22"));
        assertTrue(shopGuide.endsWith(src + ".shopguide"));
        assertEquals("baidumap://map/show?center=39.9,116.4&zoom=22" + src + ".indoorshow", trip.getIndoorShowUrl(mall));
        // With no location, the indoor show link falls back to the bare map link with the same src
        // tag.
        assertEquals("baidumap://map?src=" + app.getPackageName() + ".indoorshow",
                trip.getIndoorShowUrl(new LocationSemantic("u1", "b100", "商场", "北京", null)));
    }

    @Test
    public void opensTheRentCarPageFromVersion980() throws Exception {
        // The start point here is given in WGS-84, and the JSON sent must carry it converted to
        // BD-09.
        RouteParaOption option = new RouteParaOption().startPoint(39.9, 116.4).startName("家")
                .rentCarPage(RouteParaOption.RentCarPage.rent_car_taxi);
        // The page must not open with no map app installed or with 9.7.0, and must open with
        // 9.8.0.
        assertFalse(TripApi.getInstance().openBaiduMapRentCar(option, app));
        installMapApp("9.7.0");
        assertFalse(TripApi.getInstance().openBaiduMapRentCar(option, app));
        installMapApp("9.8.0");
        assertTrue(TripApi.getInstance().openBaiduMapRentCar(option, app));
        String url = startedUrl();
        assertTrue(url.contains("&target=taxi_main_page&src=" + app.getPackageName() + ".taxi&param="));
        // The number 7 is the length of "&param=", so the substring is the encoded JSON, which is
        // then URL-decoded before parsing.
        JSONObject param = new JSONObject(java.net.URLDecoder.decode(url.substring(url.indexOf("&param=") + 7), "UTF-8"));
        assertEquals("家", param.getString("start_keyword"));
        assertEquals(String.valueOf(SdkUtil.wgs84ToBd09(39.9, 116.4).get("longitude")), param.getString("start_longitude"));
    }

    @Test
    public void mapHandlerGetsACopyOfEachMessage() {
        List<Message> copies = new ArrayList<>();
        // Messages go through the main looper, so nothing reaches processMessage until idle()
        // below runs the queue.
        MapHandler handler = new MapHandler(Looper.getMainLooper()) {
            @Override
            public void processMessage(Message copyMsg) {
                assertEquals(7, copyMsg.what);
                assertEquals("payload", copyMsg.obj);
                copies.add(copyMsg);
            }
        };
        Message sent = handler.obtainMessage(7, "payload");
        handler.sendMessage(sent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, copies.size());
        // The message received has the same what and obj but is a different instance from the one
        // sent.
        assertNotSame(sent, copies.get(0));
    }
}
