package com.ralbetec.android.util.process;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Foreground detection from the activity lifecycle: foreground while an activity shows; background
 * only once the pause was not followed by a resume within 700 ms. The app's start (App) set the
 * helper up; its own sandbox starts the activity counts at zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.bbprocess")
public class BBProcessHelperTest {

    @Test
    public void appLeavesTheForegroundOnlyAfterThePauseHeldOn() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(BBProcessHelper.isAppOnForeground(false));

        // A second screen replacing the first within the window keeps the app in the foreground.
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertTrue(BBProcessHelper.isAppOnForeground(false));

        second.pause().stop();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertFalse(BBProcessHelper.isAppOnForeground(false));
        assertFalse(BBProcessHelper.isProcessOnForeground(false));
    }
}
