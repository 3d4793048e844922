package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.apibase.util.ReportUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Job: tracking pings - each url of the list is sent once, as a GET, with its macros filled. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: with the app's own start every request is signed with the native key, which is missing
// here; this test checks the ad SDK's own reporting.
@Config(application = Application.class)
public class TrackingPingTest {

    @Test
    public void eachTrackingUrlIsRequestedOnceWithItsMacrosFilled() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("ok"));
            server.enqueue(new MockResponse().setBody("ok"));
            server.start();
            ModuleManager.init(RuntimeEnvironment.getApplication());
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
