package com.ralbetec.jalnoren.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.aiolos.AiolosTestSupport;
import com.jalnoren.aiolos.session.SessionManager;
import com.ralbetec.jalnoren.analysis.core.AnalysisManagerModule;
import com.ralbetec.jalnoren.analysis.firebase.FirebaseAnalysisHelper;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Events recorded through the app-wide AnalysisManager reach the sinks AnalysisBridge finds.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisFanOutTest {

    @Before
    public void registerTheAnalysisModule() throws Exception {
        if (!ModuleRegistry.listModules().contains(AnalysisManagerModule.NAME)) {
            ModuleRegistry.register(AnalysisManagerModule.NAME, new AnalysisManagerModule());
        }
        AiolosTestSupport.startAiolos();
    }

    @Test
    public void anEventWithValuesReachesTheAiolosSink() throws Exception {
        AnalysisManager.recordEvent("evt-fan", "level", "3");

        String event = AiolosTestSupport.awaitRecordedEvent("evt-fan");
        assertNotNull("the Aiolos SDK did not record the event", event);
        JSONObject extra = new JSONObject(new JSONObject(event).getString("eventExtra"));
        assertEquals("level", extra.getString("arg1"));
        assertEquals("3", extra.getString("arg2"));
    }

    @Test
    public void theAiolosFacadeTimesAnEventInTheCurrentSession() throws Exception {
        AiolosAnalysisManager aiolos = AiolosAnalysisManager.getInstance();

        aiolos.startEvent("evt-timed");
        aiolos.endEvent("evt-timed");
        aiolos.recordEvent("evt-facade");

        JSONObject event = new JSONObject(AiolosTestSupport.awaitRecordedEvent("evt-timed"));
        assertEquals("2", event.getString("eventType"));
        assertEquals(SessionManager.getInstance().getSessionId(), aiolos.getCurrentSessionId());
        assertEquals(aiolos.getCurrentSessionId(), event.getString("eventSessionid"));
        // Its own recordEvent is routed by type code to the Aiolos sink.
        assertNotNull(AiolosTestSupport.awaitRecordedEvent("evt-facade"));
    }

    @Test
    public void aFirebaseEventIsLoggedUnderItsFirebaseName() throws Exception {
        FirebaseAnalysisHelper.initAnalytics();
        FirebaseAnalysisHelper.registerModule();

        AnalysisManager.firebase().recordEvent("1-start");

        long end = System.currentTimeMillis() + 5000;
        boolean logged = false;
        while (!logged && System.currentTimeMillis() < end) {
            logged = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("logEvent g1_start"));
            Thread.sleep(20);
        }
        assertTrue(logged);
    }
}
