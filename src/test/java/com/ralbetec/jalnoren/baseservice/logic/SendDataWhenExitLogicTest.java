package com.ralbetec.jalnoren.baseservice.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Exit app: the wait for analytics and ads to send their data ends at the latest when the 4 s cap
 * runs out; a start during the wait keeps the process (else the end of the wait ends it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsexit")
public class SendDataWhenExitLogicTest {

    @Test
    public void capEndsTheWaitAndASecondStartKeepsTheProcess() {
        new SendDataWhenExitLogic().sendData();
        SendDataWhenExitLogic.secondStart();
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertTrue(SendDataWhenExitLogic.isExiting);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(SendDataWhenExitLogic.isExiting);
    }
}
