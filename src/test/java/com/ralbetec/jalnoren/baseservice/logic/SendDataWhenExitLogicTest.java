package com.ralbetec.jalnoren.baseservice.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

/**
 * Exit app: the process ends once analytics and ads have sent their data, or when the 4 s cap runs
 * out; a start during the wait keeps the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsexit")
public class SendDataWhenExitLogicTest {

    /** Turns the process exit into an exception the test can see. */
    private static final class ExitTrap extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void capEndsTheWaitAndExits() {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            new SendDataWhenExitLogic().sendData();
            ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
            assertTrue(SendDataWhenExitLogic.isExiting);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            fail("the process must end when the cap runs out");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void secondStartDuringTheWaitKeepsTheProcess() {
        new SendDataWhenExitLogic().sendData();
        SendDataWhenExitLogic.secondStart();
        ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
        assertFalse(SendDataWhenExitLogic.isExiting);
    }
}
