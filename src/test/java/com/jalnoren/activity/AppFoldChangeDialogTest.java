/*
 * Drives the fold-change prompt through Robolectric: a plain host activity launches it, the intent
 * it records is replayed to build the prompt, and each button's click is checked. Setup gives the
 * SDK the application context and initialises its modules before any prompt opens.
 */
package com.jalnoren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalnoren.R;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fold-change prompt: cancel only closes it, confirm starts the app again from its launch
 * screen in a new task.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFoldChangeDialogTest {
    private Application app;

    /**
     * Runs before each test, so every prompt is built with the context holder set and the modules
     * started, in that order.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        AppModuleManager.get().initSDK();
    }

    /**
     * The launch call only records an intent on the host's shadow; building the prompt from that
     * intent gives it the same extras a real start would.
     */
    private AppFoldChangeDialogActivity openPrompt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFoldChangeDialogActivity.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AppFoldChangeDialogActivity.class, intent).setup().get();
    }

    @Test
    public void cancelClosesAndConfirmRestarts() {
        AppFoldChangeDialogActivity cancelled = openPrompt();
        cancelled.findViewById(R.id.tvCancel).performClick();
        assertTrue(cancelled.isFinishing());
        // Cancel must start nothing, so the application's queue of started activities is still
        // empty.
        assertNull(shadowOf(app).getNextStartedActivity());

        AppFoldChangeDialogActivity confirmed = openPrompt();
        // A fresh prompt is still open here, so anything started next comes from the confirm click
        // alone.
        assertFalse(confirmed.isFinishing());
        confirmed.findViewById(R.id.tvConfirm).performClick();
        Intent restart = shadowOf(app).getNextStartedActivity();
        // The restart must aim at the package's launch component and carry
        // FLAG_ACTIVITY_CLEAR_TASK, so the old task is dropped rather than stacked on.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(launch.getComponent(), restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
