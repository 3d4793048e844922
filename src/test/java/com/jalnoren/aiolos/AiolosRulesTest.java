/*
 * Covers the rules the reports rest on, against the shared AnalyticsServer. A test puts a canned
 * answer for one path into answers and removes it in a finally block, so later tests get the
 * default reply, which has status "1" and resultCode "0". Uploads and retries run off the test
 * thread, so each check polls with a deadline instead of waiting once. Pending events are read
 * from the SDK's event list, sent ones from the server's recorded requests.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.tracking.EventReporter;

import android.app.Activity;

import com.ralbetec.jalnoren.analysis.aiolos.AiolosAnalysis;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Rules the reports rest on: events stay until the server takes them; a refused device init is
 * tried again; an idle session ends.
 */
@RunWith(RobolectricTestRunner.class)
// SQLCipher on the platform SQLite: the SDK opens its own active-time database, as the device init waits for.
public class AiolosRulesTest {

    @Test
    public void eventsTheServerRefusesStayForTheNextUpload() throws Exception {
        AnalyticsServer server = AiolosTestSupport.startAiolos();
        AiolosTestSupport.storeHeaderData("{\"userOffset\":\"5\"}");
        // Recorded before the upload, so the event is in the pending list the upload sends.
        SessionManager.getInstance().recordEventById("evt-refused");
        // A status of "0" is the refusal; the default reply accepts with status "1".
        server.answers.put("/EventData/Upload", "{\"status\":\"0\"}");
        try {
            EventReporter.getInstance().uploadByType(2);
            assertNotNull(AiolosTestSupport.awaitUploadWith(server, "evt-refused"));
            // The pause gives the SDK time to handle the refused answer, so a late removal of the
            // event would still be seen.
            Thread.sleep(300);
            assertNotNull("a refused upload dropped the event", AiolosTestSupport.awaitRecordedEvent("evt-refused"));
        } finally {
            server.answers.remove("/EventData/Upload");
        }
        // With the canned answer gone, the default reply accepts this upload, and the loop waits
        // up to 5 s for the event to leave the pending list.
        EventReporter.getInstance().uploadByType(2);
        long end = System.currentTimeMillis() + 5000;
        while (AiolosTestSupport.recordedEvent("evt-refused") != null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNull("an accepted upload kept the event", AiolosTestSupport.recordedEvent("evt-refused"));
    }

    @Test
    public void aRefusedDeviceInitIsTriedAgain() throws Exception {
        AnalyticsServer server = AiolosTestSupport.startAiolos();
        // A resultCode of "1" refuses the device init.
        server.answers.put("/ActionData/DeviceInit", "{\"resultCode\":\"1\"}");
        // The received list is never cleared between tests, so the count is taken as a baseline
        // and the test asks for two more requests than it.
        int before = requests(server, "/ActionData/DeviceInit");
        try {
            Aiolos.getInstance().initDevice();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            long end = System.currentTimeMillis() + 10000;
            while (requests(server, "/ActionData/DeviceInit") < before + 2 && System.currentTimeMillis() < end) {
                // after a refusal the report is sent again 3 s later, on the main thread
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            }
            assertTrue(requests(server, "/ActionData/DeviceInit") >= before + 2);
            // The test expects the stored header data to be empty after only refused answers.
            assertEquals("", ProviderCache.getInstance().getHeaderData());
        } finally {
            server.answers.remove("/ActionData/DeviceInit");
        }
    }

    /**
     * Counts the recorded requests whose path matches exactly, over the whole JVM's history.
     */
    private static int requests(AnalyticsServer server, String path) {
        int count = 0;
        for (AnalyticsServer.Received r : server.received) {
            count += r.path.equals(path) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void anIdleSessionEndsAndTheNextEventStartsANewOne() throws Exception {
        AiolosTestSupport.startAiolos();
        String first = SessionManager.getInstance().getSessionId();
        int timeout = ConfigManager2.sessionTimeoutSeconds;
        // A timeout of 0 s makes the session count as idle on the next event; the old value is
        // restored in finally because the static field is shared with later tests.
        ConfigManager2.sessionTimeoutSeconds = 0;
        try {
            // Lets some time pass after the last activity, so even a zero timeout has elapsed.
            Thread.sleep(20);
            SessionManager.getInstance().recordEventById("evt-new-session");
        } finally {
            ConfigManager2.sessionTimeoutSeconds = timeout;
        }
        String second = SessionManager.getInstance().getSessionId();
        assertNotEquals(first, second);
        JSONObject event = new JSONObject(AiolosTestSupport.awaitRecordedEvent("evt-new-session"));
        // The event recorded after the timeout carries the new session's id under eventSessionid.
        assertEquals(second, event.getString("eventSessionid"));
    }

    @Test
    public void flowsKeptFromEarlierVisitsGoOutWithTheNextUpload() throws Exception {
        AnalyticsServer server = AiolosTestSupport.startAiolos();
        AiolosTestSupport.storeHeaderData("{\"userOffset\":\"5\"}");
        // Every upload in this test is refused, so what the first visit sent stays pending for the
        // second.
        server.answers.put("/EventData/Upload", "{\"status\":\"0\"}");
        try {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            AiolosAnalysis.getInstance().startTrack("flow-first", "com.other.first");
            // Stopping the only activity sends the app to the background, which uploads the flow
            // just tracked.
            screen.pause().stop();
            assertNotNull(AiolosTestSupport.awaitUploadWith(server, "flow-first"));
            // Lets the refused answer be handled before the screen comes back and the second flow
            // is tracked.
            Thread.sleep(300);
            screen.restart().resume();
            AiolosAnalysis.getInstance().startTrack("flow-second", "com.other.second");
            screen.pause().stop();
            JSONObject upload = AiolosTestSupport.awaitUploadWith(server, "flow-second");
            assertNotNull("a flow was lost from the upload", upload);
            // The second upload must carry both flows, so the first flow outlived its refused
            // upload.
            assertTrue("a flow kept from the first visit was lost", upload.toString().contains("flow-first"));
        } finally {
            server.answers.remove("/EventData/Upload");
        }
    }
}
