package com.ralbetec.jalnoren.baseservice.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.app.ExitTrap;
import com.ralbetec.jalnoren.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Exit app: the exit ends once analytics and ads have sent their data, at the latest when the 4 s
 * cap runs out; the app started again during the wait (its launch screen) keeps the process, else
 * the end of the wait ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsexit")
public class SendDataWhenExitLogicTest {

    @Test
    @SuppressWarnings("removal")
    public void exitEndsByTheCapAndASecondStartKeepsTheProcess() throws Exception {
        ExitTrap trap = new ExitTrap();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(trap);
        try {
            new SendDataWhenExitLogic().sendData();
            assertTrue(SendDataWhenExitLogic.isExiting);
            Robolectric.buildActivity(SplashAct.class).create();
            // the cap counts on a timer thread in real time
            for (int i = 0; i < 60 && SendDataWhenExitLogic.isExiting; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            System.setSecurityManager(previous);
        }
        assertFalse(SendDataWhenExitLogic.isExiting);
        assertFalse(trap.exited());
    }
}
