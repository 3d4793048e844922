/*
 * Launches the app under ExitTrap and walks it without reaching Main. It then waits for the
 * process exit, checking that the splash finishes with exit status 0 and that the SDK was never
 * initialized.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.refused")
public class RefusedConsentTest {

    @Test
    @SuppressWarnings("removal")
    public void refusedConsentEndsTheApp() throws InterruptedException {
        ExitTrap trap = new ExitTrap();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(trap);
        try {
            StartWalk walk = new StartWalk();
            Activity splash = walk.launch();
            try {
                walk.walkTo(Main.class, false);
            } catch (SecurityException exitOnTheMainThread) {
                // the ad plug-in sends its exit data from the main thread, then the exit follows
            }
            // walk.reached lists every activity the walk reached; none may be a Main.
            assertFalse(walk.reached.stream().anyMatch(activity -> activity instanceof Main));
            // the exit data goes out first (4 s at the most), then the process ends
            for (int i = 0; i < 100 && trap.status == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(splash.isFinishing());
            assertEquals(Integer.valueOf(0), trap.status);
            // The SDK check runs while the trap is still installed, inside the try.
            assertFalse(AppModuleManager.get().hasInitSDK());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
