package com.jalnoren.plugin.backgroundmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnoren.plugin.PluginStart;
import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The background manager as the app starts it: the app's foreground tracking tells it when the
 * app leaves; its clock (RxJava's computation scheduler) is a test clock here, and the countdown's
 * work runs on the test's thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackgroundExitTest.ExitRecordingApp.class, instrumentedPackages = "sandbox.s4plug.background")
public class BackgroundExitTest {
    /** The app, with its exit recorded instead of ending the test JVM. */
    public static class ExitRecordingApp extends App {
        static volatile boolean exited;

        @Override
        public void exitApp() {
            exited = true;
        }
    }

    private final TestScheduler clock = new TestScheduler();
    private ActivityController<Activity> home;

    @Before
    public void setUp() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.immediate());
        // the user agreed to the privacy terms (foreground events reach the modules only then)
        PrivacyManager.setAgreed(true);
        AppModuleManager.get().initSDK();
        home = Robolectric.buildActivity(Activity.class).setup();
        PluginStart.idle(10);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void twentyMinutesInTheBackgroundEndTheApp() {
        home.pause().stop();
        PluginStart.idle(10);
        clock.advanceTimeBy(10, TimeUnit.MINUTES);
        // back in front (restart() is how the system brings a stopped screen back): the count
        // starts again from zero when the app leaves next time
        home.restart().resume();
        PluginStart.idle(10);
        home.pause().stop();
        PluginStart.idle(10);
        clock.advanceTimeBy(19, TimeUnit.MINUTES);
        assertFalse(ExitRecordingApp.exited);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        assertTrue(ExitRecordingApp.exited);
    }
}
