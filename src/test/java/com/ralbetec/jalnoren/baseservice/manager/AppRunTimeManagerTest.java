/*
 * Uses the shared AppRunTimeManager instance: it records under a sign, waits just over a second,
 * expects both run-time readings to be positive, then stops and expects the single run time back
 * at 0.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Analytics run time: time counts while an activity sign is recorded, and stopping clears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsruntime")
public class AppRunTimeManagerTest {

    @Test
    public void runTimeCountsWhileRecordingAndStopClearsIt() throws Exception {
        AppRunTimeManager manager = AppRunTimeManager.get();
        manager.startToRecordAppRunTime("summer_event");
        // Sleeps 1100 ms so more than a full second passes before the readings are checked.
        Thread.sleep(1100);
        assertTrue(manager.getSingleRunTime() > 0);
        assertTrue(manager.getSingleDayRunTime() > 0);

        manager.stopToRecordAppRunTime();
        assertEquals(0, manager.getSingleRunTime());
    }
}
