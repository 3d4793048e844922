/*
 * Runs plain activities under ExitTrap, which records a System.exit the app requests and throws
 * instead of ending the JVM. The first test closes one of two open activities, lets 2.5 s pass and
 * expects no exit; after the last one closes, it polls for the exit. The second test recreates the
 * only activity, expects no exit, then closes it and expects one. The previous security manager is
 * restored in finally even when an assertion fails.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Kill processes after the last activity (Android 13+): closing a screen while another is open
 * keeps the app; closing the last one ends its processes two seconds later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.lastactivity")
public class ErrorProcessStartLogicTest {

    @Test
    @SuppressWarnings("removal")
    public void closingTheLastScreenEndsTheApp() throws Exception {
        // setup() runs create, start and resume, so both activities count as open screens.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> last = Robolectric.buildActivity(Activity.class).setup();
        ExitTrap recorder = new ExitTrap();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(recorder);
        try {
            first.pause().stop().destroy();
            // 2.5 s is longer than the two-second delay, so an exit wrongly triggered by this
            // close would already be recorded.
            Thread.sleep(2500);
            assertFalse(recorder.exited());
            last.pause().stop().destroy();
            // 40 rounds of 100 ms give the delayed exit up to 4 s to arrive.
            for (int i = 0; i < 40 && !recorder.exited(); i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(recorder.exited());
    }

    @Test
    @SuppressWarnings("removal")
    public void recreatingTheOnlyScreenKeepsTheApp() throws Exception {
        ActivityController<Activity> only = Robolectric.buildActivity(Activity.class).setup();
        ExitTrap recorder = new ExitTrap();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(recorder);
        try {
            // Recreating destroys the instance and creates a new one, so the app briefly has no
            // live activity; that must not count as the last close. The controller then drives the
            // new instance.
            only.recreate();
            Thread.sleep(2500);
            assertFalse(recorder.exited());
            only.pause().stop().destroy();
            for (int i = 0; i < 40 && !recorder.exited(); i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(recorder.exited());
    }
}
