/*
 * Sends three business routes through EngineMessageManager.sendMessage with the open-protocol
 * event and checks which activity each one starts. Each test first calls startHost, which agrees
 * to privacy, hands the activity tracker to this test's App and starts a plain host activity. The
 * route is sent only after that, because the started intent is read from a shadow afterwards. The
 * first two tests idle the main looper before they read the intent. The feedback test reads it at
 * once from the application's shadow.
 */
package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.pc.base.ParentCenterManager;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.verify.ui.multiple.activity.MultiVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The parent center and the parent gate, opened by the business routes as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.pc")
public class ParentCenterAndVerifyTest {

    private Activity startHost() {
        // Privacy is marked as agreed before any route is sent, and every test goes through this
        // helper.
        PrivacyManager.setAgreed(true);
        // The tracker is a process singleton that registers with the first App only; each test
        // has its own App, so it is handed this one too (the routes show over its top activity).
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        // setup() takes the host through create, start and resume, so a resumed activity exists
        // when the routes run.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void routeOpensTheParentCenterRegisteredAtStart() {
        Activity host = startHost();
        // The module lookup runs before any route, so a failure here shows that the SDK was
        // missing from the start and was not lost later.
        assertNotNull("the parent center SDK registers when the app starts",
                AppModuleManager.get().getModule(ParentCenterManager.SDK_PARENT_CENTER_BASE));
        String result = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://business/showParentCenter");
        // Runs the main-looper tasks due within 100 ms, so any start the route posts has happened
        // before the intent is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(host).getNextStartedActivity();
        // The route's reply string is the failure message, so a missing intent shows what
        // sendMessage answered.
        assertNotNull(result, next);
        assertEquals(ParentCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void verifyRouteOpensTheMultiplicationGate() {
        Activity host = startHost();
        String result = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://business/showVerify?kind=1&place=test");
        // With no argument, only tasks already due on the main looper run before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(result, next);
        assertEquals(MultiVerifyActivity.class.getName(), next.getComponent().getClassName());
        // kind=1 in the route's query is expected as the VERIFY_TYPE extra; if the extra were
        // absent, the default 0 would fail this check.
        assertTrue(next.getIntExtra("VERIFY_TYPE", 0) == 1);
    }

    @Test
    public void feedbackRouteOpensTheFeedbackPage() {
        startHost();
        String result = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://business/openFeedback?data=parentCenter");
        // No looper idle comes before this read, so the feedback page must already have been
        // started when sendMessage returns.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(result, next);
        assertEquals(RateGuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
