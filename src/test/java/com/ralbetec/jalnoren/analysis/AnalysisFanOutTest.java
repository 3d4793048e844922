/*
 * Checks that events recorded through the app-wide AnalysisManager and its facades reach each
 * registered sink. Aiolos is checked by reading its recorded events, and Firebase by its log
 * output. Umeng, GrowingIO and Sharjah are checked through dynamic-proxy sinks that this test
 * registers in ModuleRegistry. Those proxies write each call they receive, as a string, into a
 * static list, which the test polls. Before each test, the app start must already have registered
 * the fan-out module.
 */
package com.ralbetec.jalnoren.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.aiolos.AiolosTestSupport;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.aiolos.session.SessionManager;
import com.ralbetec.jalnoren.analysis.constants.AnalysisModuleNames;
import com.ralbetec.jalnoren.analysis.core.AnalysisManagerModule;
import com.ralbetec.jalnoren.analysis.interfaces.GrowingIOApi;
import com.ralbetec.jalnoren.analysis.interfaces.PageEventApi;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.BaseModule;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.base.interfaces.EventRecorder;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Events recorded through the app-wide AnalysisManager reach the sinks AnalysisBridge finds. The app's start
 * (App) registers the fan-out module and the Firebase sink and starts Aiolos; the test points Aiolos's domain
 * at its local server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisFanOutTest {

    /**
     * The assertion fails early if the app start did not register the fan-out module. Every test
     * below depends on it.
     */
    @Before
    public void startAiolos() throws Exception {
        assertTrue(ModuleRegistry.listModules().contains(AnalysisManagerModule.NAME));
        AiolosTestSupport.startAiolos();
    }

    @Test
    public void anEventWithValuesReachesTheAiolosSink() throws Exception {
        // Extra values are passed positionally. The expected record stores them in eventExtra as
        // arg1 = "level" and arg2 = "3".
        AnalysisManager.recordEvent("evt-fan", "level", "3");

        String event = AiolosTestSupport.awaitRecordedEvent("evt-fan");
        assertNotNull("the Aiolos SDK did not record the event", event);
        // eventExtra is itself a JSON string inside the event JSON, so it is parsed a second time.
        JSONObject extra = new JSONObject(new JSONObject(event).getString("eventExtra"));
        assertEquals("level", extra.getString("arg1"));
        assertEquals("3", extra.getString("arg2"));
    }

    @Test
    public void theAiolosFacadeTimesAnEventInTheCurrentSession() throws Exception {
        AiolosAnalysisManager aiolos = AiolosAnalysisManager.getInstance();

        // A start/end pair is expected to be recorded with eventType "2". Its eventSessionid must
        // equal the facade's current session id, which must in turn equal SessionManager's id.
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
        // The test expects the name "1-start" to appear in the FirebaseAnalytics log as
        // "g1_start".
        AnalysisManager.firebase().recordEvent("1-start");

        long end = System.currentTimeMillis() + 5000;
        boolean logged = false;
        // Polls the log for up to 5 s, in 20 ms steps, because the logging is not awaited
        // directly.
        while (!logged && System.currentTimeMillis() < end) {
            logged = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("logEvent g1_start"));
            Thread.sleep(20);
        }
        assertTrue(logged);
    }

    /** Every call the registered outside sinks get: "module method [args]". */
    private static final List<String> SINK_CALLS = new CopyOnWriteArrayList<>();

    /** An outside SDK's sink (Umeng, GrowingIO, Sharjah) registered under its module name, as its module would be. */
    private static void registerSink(String name, Class<?> api) throws Exception {
        // Registration is skipped when the name is already present, so repeated runs in one JVM
        // keep the first proxy. SINK_CALLS is static, so that proxy's calls are still seen.
        if (ModuleRegistry.listModules().contains(name)) {
            return;
        }
        // Object methods are answered locally: equals by identity, hashCode as 0, and toString as
        // the module name. Every other method is recorded as "name method [args]" using
        // deepToString and returns null.
        Object sink = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : name;
            }
            SINK_CALLS.add(name + " " + method.getName() + " " + Arrays.deepToString(args));
            return null;
        });
        // The module wrapper has version 1 and no dependencies. It hands out the proxy as its
        // implementation, which is how the fan-out finds the sink.
        ModuleRegistry.register(name, new BaseModule<Object>() {
            @Override
            public String getModuleName() {
                return name;
            }

            @Override
            public int getVersionCode() {
                return 1;
            }

            @Override
            public String getVersionName() {
                return "1";
            }

            @Override
            public String desc() {
                return null;
            }

            @Override
            public String[] listDependencies() {
                return new String[0];
            }

            @Override
            public void release() {
            }

            @Override
            protected Object getModuleImpl() {
                return sink;
            }
        });
    }

    /**
     * Waits up to 5 s for the exact call string. On failure, the message lists every call seen.
     */
    private static void awaitSinkCall(String call) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!SINK_CALLS.contains(call) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(call + " not in " + SINK_CALLS, SINK_CALLS.contains(call));
    }

    @Test
    public void umengGrowingIOAndSharjahFacadesReachTheirRegisteredSinks() throws Exception {
        registerSink(AnalysisModuleNames.UMENG_ANALYSIS, PageEventApi.class);
        registerSink(AnalysisModuleNames.GROWINGIO_ANALYSIS, GrowingIOApi.class);
        registerSink(AnalysisModuleNames.SHARJAH_ANALYSIS, EventRecorder.class);
        // Clearing after registration limits the list to the calls made below.
        SINK_CALLS.clear();

        // An untyped event goes to every sink; a facade's own recordEvent only to its sink, by type code.
        AnalysisManager.recordEvent("evt-all", "v1");
        // This facade's own recordEvent must reach only the Umeng sink. The final assertion checks
        // that no other sink got evt-umeng.
        AnalysisManager.umeng().recordEvent("evt-umeng", "u1");
        GrowingIOAnalysisManager.getInstance().recordEvent("evt-gio");
        // The facades' own calls are handed on to their sinks.
        UmengAnalysisManager.getInstance().sendEvent("page-1", Map.of("k", "v"));
        GrowingIOAnalysisManager.getInstance().onSetUserId("user-9");
        // The app side's map events go to the Sharjah recorder.
        AnalyticsManager.getInstance().recordEvent("evt-sharjah", Map.of("k", "v"));
        AnalysisManager.sharjahAsync().recordEvent("evt-sharjah-async", Map.of("k", "v"));

        // The expected strings show the module name constants as umengAnalysis, growingioAnalysis
        // and sharjahAnalysis.
        awaitSinkCall("umengAnalysis recordEvent [evt-all, v1]");
        awaitSinkCall("growingioAnalysis recordEvent [evt-all, v1]");
        awaitSinkCall("umengAnalysis recordEvent [evt-umeng, u1]");
        awaitSinkCall("growingioAnalysis recordEvent [evt-gio]");
        awaitSinkCall("umengAnalysis sendEvent [page-1, {k=v}]");
        awaitSinkCall("growingioAnalysis onSetUserId [user-9]");
        awaitSinkCall("sharjahAnalysis recordEvent [evt-sharjah, {k=v}]");
        awaitSinkCall("sharjahAnalysis recordEvent [evt-sharjah-async, {k=v}]");
        // Fails if evt-umeng or evt-gio reached any sink other than its own.
        assertFalse(SINK_CALLS.toString(), SINK_CALLS.stream().anyMatch(c -> c.contains("evt-umeng") && !c.startsWith("umeng")
                || c.contains("evt-gio") && !c.startsWith("growingio")));
    }
}
