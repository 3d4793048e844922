package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.apibase.util.ReportUtil;
import com.ralbetec.jalnoren.network.ClientRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Job: tracking pings - each url of the list is sent once, as a GET, with its macros filled.
 * <p>
 * On a plain Application: the app's own start (App) puts its signed header on the shared default client, and
 * signing needs the native key library, which this host lacks (ShadowCore refuses), so no ping could leave.
 * The pings go through that shared client, which outlives a test in this JVM: the test starts from a new
 * process's network state (empty registry and client factories), as the job has it on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingPingTest {

    /** The network layer as a new process has it: no proxy, interceptor or converter of an earlier test. */
    public static void newProcessNetwork() throws Exception {
        for (String factory : new String[]{"OkHttpClientFactory", "RetrofitFactory"}) {
            Field instance = Class.forName("com.ralbetec.jalnoren.network." + factory).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ClientRegistry.clearAll();
        ModuleManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachTrackingUrlIsRequestedOnceWithItsMacrosFilled() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("ok"));
            server.enqueue(new MockResponse().setBody("ok"));
            server.start();
            newProcessNetwork();
            String show = server.url("/show").toString() + "?w=__WIDTH__&h=__HEIGHT__";
            String click = server.url("/click").toString() + "?rw={REQWIDTH}&x=__DOWN_X__";

            ReportUtil.reportAd(show + ",," + click);

            String first = server.takeRequest(10, TimeUnit.SECONDS).getPath();
            String second = server.takeRequest(10, TimeUnit.SECONDS).getPath();
            Set<String> paths = new TreeSet<>(List.of(first, second));
            assertEquals(new TreeSet<>(List.of("/show?w=0&h=0", "/click?rw=0&x=0")), paths);
            assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        }
    }
}
