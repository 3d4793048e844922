/*
 * Agrees to the privacy terms, initializes the SDK and brings up one Main. It then creates a
 * second Main in the same process under a local ExitTrap that throws with the exit status as its
 * message. The test expects that creation to exit with status 0 and expects SplashAct to be the
 * activity started.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.recreated")
public class MainRecreatedTest {

    /** Turns the process exit Main asks for into an exception the test can see. */
    private static final class ExitTrap extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        /**
         * Unlike the package's ExitTrap, this one records nothing; the status reaches the test
         * only through the message, for example "exit 0".
         */
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void mainRecreatedInOneProcessRestartsTheApp() {
        PrivacyManager.setAgreed(true);
        AppModuleManager.get().initSDK();
        Robolectric.buildActivity(Main.class).setup();
        // Clears intents queued by the first Main, so the check below sees only what the second
        // Main started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            // Only create() is run, so the exit must happen during the second Main's onCreate.
            Robolectric.buildActivity(Main.class).create();
            fail("a second Main in one process must end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The SplashAct intent was queued before the exit was thrown.
        assertEquals(SplashAct.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
