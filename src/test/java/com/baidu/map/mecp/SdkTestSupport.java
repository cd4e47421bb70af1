package com.baidu.map.mecp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.atomic.AtomicReference;

import stubs.InfoServer;

/**
 * Starts the stand-in info server for a test class, points mecp.server at it and initializes the
 * SDK before each test, as a host app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {

    protected static InfoServer server;

    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = InfoServer.start(0);
        System.setProperty("mecp.server", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("mecp.server");
    }

    @Before
    public void initialize() {
        app = RuntimeEnvironment.getApplication();
        MecpSDKInitializer.initialize(app);
    }

    /** Idles the main looper until the listener has set the reference. */
    protected static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no result reached the listener", result.get());
        return result.get();
    }

    /** Makes an app that handles baidumap:// links present, at the given version. */
    protected void installMapApp(String versionName) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "test.mapapp";
        info.versionName = versionName;
        packageManager.installPackage(info);
        ComponentName activity = new ComponentName("test.mapapp", "test.mapapp.Main");
        packageManager.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    /** The data of the last page started, null when none. */
    protected String startedUrl() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }
}
