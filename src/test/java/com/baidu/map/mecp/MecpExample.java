package com.baidu.map.mecp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.baidu.map.mecp.addridentify.AddrIdentifyApi;
import com.baidu.map.mecp.route.RouteApi;
import com.baidu.map.mecp.trip.TripApi;
import com.baidu.map.mecp.trip.model.TaxiInfoOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.InfoServer;

/**
 * Example host app: mvn -B test -Dtest=MecpExample. It starts the stand-in info server, points the
 * SDK at it, makes three requests and one page launch, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class MecpExample {

    @Test
    public void run() throws Exception {
        // Port 0 lets the server pick a free port, and getPort returns the one chosen.
        InfoServer server = InfoServer.start(0);
        // The property is set before initialize and before any request is made.
        System.setProperty("mecp.server", "http://127.0.0.1:" + server.getPort());
        Application application = RuntimeEnvironment.getApplication();
        MecpSDKInitializer.initialize(application);

        // There is one count per request, and each listener takes one off when it runs.
        AtomicInteger pending = new AtomicInteger(3);
        AddrIdentifyApi.getInstance().setOnGetAddrResultListener((status, addrs) -> {
            System.out.println("addresses: " + status + " " + Arrays.toString(addrs));
            pending.decrementAndGet();
        });
        AddrIdentifyApi.getInstance().getAddrFromText("明天10点到北京市海淀区上地十街10号开会");

        RouteApi.getInstance().setCityLimitCarnoListener((status, info) -> {
            System.out.println("plate restriction: " + status + " city " + info.getCityId() + ", tails " + info.getTailNum());
            pending.decrementAndGet();
        });
        RouteApi.getInstance().getCityLimitCarno("北京", "2026-12-18");

        TripApi.getInstance().setOnGetTaxiInfoListener((status, taxi) -> {
            System.out.println("taxi: " + status + " " + taxi.getDescribe() + ", " + taxi.getPrice() + " yuan, "
                    + taxi.getTaxiPlanList().size() + " plans");
            pending.decrementAndGet();
        });
        TripApi.getInstance().getTaxiInfo(new TaxiInfoOption().from(39.915, 116.404).to(39.984, 116.307));

        // The loop runs at most 500 rounds of 10 ms, about five seconds. Each round runs the
        // main-looper tasks so that posted listener calls get delivered. A request that never
        // answers only ends the wait.
        for (int i = 0; i < 500 && pending.get() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The device: a map app that handles baidumap:// links.
        ComponentName mapApp = new ComponentName("test.mapapp", "test.mapapp.Main");
        // Without an activity that has a VIEW filter for the baidumap scheme, the launch below
        // would find nothing to start.
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(mapApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("baidumap");
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(mapApp, filter);

        boolean launched = RouteApi.launchMapDrivingRoutePlanPage(application, 39.915, 116.404, "天安门", 39.984, 116.307, "中关村");
        // This is null when nothing was started, and it is printed as null.
        Intent page = shadowOf(application).getNextStartedActivity();
        System.out.println("route page: " + launched + " " + (page == null ? null : page.getDataString()));
        server.stop();
    }
}
