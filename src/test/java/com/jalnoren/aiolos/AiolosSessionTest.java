/*
 * Runs the session lifecycle against the local analytics server: stopping the only activity
 * uploads the pending events, a device init sends the header info and stores what the server
 * answers, and onExit uploads before calling its listener. Event uploads are decoded by
 * AiolosTestSupport from the Base64 data field of the form body. No test idles the main looper
 * during the exit, so the listener has to run off it.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.session.SessionManager;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosAnalysis;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The Aiolos session as the app runs it: going to the background, the device-init report, the exit.
 */
@RunWith(RobolectricTestRunner.class)
// SQLCipher on the platform SQLite: the SDK opens its own active-time database, as the device init waits for.
public class AiolosSessionTest {

    @Test
    public void goingToBackgroundUploadsTheSessionEvents() throws Exception {
        AnalyticsServer server = AiolosTestSupport.startAiolos();
        AiolosTestSupport.storeHeaderData("{\"userOffset\":\"5\"}");
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Recorded while the activity is resumed, so the event is pending when the app goes to the
        // background.
        AiolosAnalysis.getInstance().recordEvent("evt-background", "level-3");

        // Pausing and stopping the only activity takes the app to the background.
        activity.pause().stop();

        JSONObject upload = AiolosTestSupport.awaitUploadWith(server, "evt-background");
        assertNotNull("no event upload reached the server", upload);
        // aky carries the app key startAiolos put into the manifest metadata.
        assertEquals("test-app-key", upload.getString("aky"));
        JSONArray events = upload.getJSONArray("data");
        boolean exitEvent = false;
        for (int i = 0; i < events.length(); i++) {
            // Scans the data array for the id the test treats as the app-exit event; the |= keeps
            // the flag once any entry matches.
            exitEvent |= "app-234e475b42244c488f7b7c6c6a16dc6c".equals(events.getJSONObject(i).getString("eventid"));
        }
        assertTrue("the app-exit event is missing", exitEvent);
    }

    @Test
    public void deviceInitReportStoresTheServersHeaderData() throws Exception {
        AnalyticsServer server = AiolosTestSupport.startAiolos();
        // The answer nests the header data under initdata with promoteUrl beside it; the test
        // expects initdata to be stored and the rest handed to the device-init callback.
        server.answers.put("/ActionData/DeviceInit", "{\"resultCode\":\"0\",\"data\":{\"initdata\":"
                + "{\"userOffset\":\"12\"},\"promoteUrl\":\"https://promote.example/p\"}}");

        Aiolos.getInstance().initDevice();
        // Runs whatever the init posted to the main looper in the next 3 s, so the request goes
        // out.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // The body holds the current session id, which picks this report out of the shared
        // server's history.
        AnalyticsServer.Received report = server.await("/ActionData/DeviceInit", SessionManager.getInstance().getSessionId());
        assertNotNull("no device-init report", report);
        // The header info goes in the query string as ClientHeaderInfo, not in the body.
        assertTrue(report.query.contains("ClientHeaderInfo="));
        long end = System.currentTimeMillis() + 5000;
        // The header data is stored, then the init callback runs, on the request's thread.
        while (AiolosTestSupport.deviceInitCallbackData == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("{\"userOffset\":\"12\"}", ProviderCache.getInstance().getHeaderData());
        // The callback gets the data without initdata, here only the promoteUrl.
        assertEquals("{\"promoteUrl\":\"https://promote.example/p\"}", AiolosTestSupport.deviceInitCallbackData);
    }

    @Test
    public void exitUploadsTheRecordedEventsThenLetsTheAppGo() throws Exception {
        AnalyticsServer server = AiolosTestSupport.startAiolos();
        AiolosTestSupport.storeHeaderData("{\"userOffset\":\"5\"}");
        AiolosAnalysis.getInstance().recordEventWithKey("evt-exit", "score", "9");
        CountDownLatch exited = new CountDownLatch(1);

        // countDown is passed as the exit listener, so the latch opens once the SDK lets the app
        // go.
        SessionManager.getInstance().onExit(exited::countDown);

        JSONObject upload = AiolosTestSupport.awaitUploadWith(server, "evt-exit");
        assertNotNull("no event upload reached the server", upload);
        // The key and value recorded with the event reach the uploaded data.
        assertTrue(upload.getJSONArray("data").toString().contains("score"));
        // Both modules finished, so the listener runs before the 3 s fallback (the main looper is not run).
        assertTrue(exited.await(5, TimeUnit.SECONDS));
    }
}
