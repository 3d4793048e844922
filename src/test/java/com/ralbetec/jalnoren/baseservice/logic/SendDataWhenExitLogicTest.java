package com.ralbetec.jalnoren.baseservice.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Exit app: the exit ends once analytics and ads have sent their data, at the latest when the 4 s
 * cap runs out; a start during the wait keeps the process (else the end of the wait ends it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsexit")
public class SendDataWhenExitLogicTest {

    @Test
    public void exitEndsByTheCapAndASecondStartKeepsTheProcess() throws Exception {
        new SendDataWhenExitLogic().sendData();
        assertTrue(SendDataWhenExitLogic.isExiting);
        SendDataWhenExitLogic.secondStart();
        // the cap counts on a timer thread in real time
        for (int i = 0; i < 60 && SendDataWhenExitLogic.isExiting; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(SendDataWhenExitLogic.isExiting);
    }
}
