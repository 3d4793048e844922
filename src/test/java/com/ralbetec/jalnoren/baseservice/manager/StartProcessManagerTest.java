/*
 * A factory builds start steps that log each start and stop and return a fixed hold flag. The test
 * registers three of them with the singleton StartProcessManager and checks the resulting log.
 * Trace with priorities 30, 10 and 5: "MainActivity" (30) holds, so after startProcess only it has
 * started and hasDone is false. markDone("MainActivity") resumes the flow with Loading, which
 * stops the held step, and then End runs.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Start pipeline: steps run by descending priority; a step that holds stops the flow until it
 * is marked done, and the held step is stopped when the next one starts. In its own sandbox: a
 * started app has registered its own steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.startprocess")
public class StartProcessManagerTest {

    /**
     * tag, priority and hold are captured by the anonymous step; hold is what startProcess
     * returns, and true makes the flow wait for markDone.
     */
    private static IStartProcess step(List<String> log, String tag, int priority, boolean hold) {
        return new IStartProcess() {
            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public int getPriority() {
                return priority;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                log.add("start " + tag);
                // The log entry is written before markStart, so the expected log shows "start
                // Loading" ahead of "stop MainActivity".
                StartProcessManager.getInstance().markStart(this);
                return hold;
            }

            @Override
            public void stopProcess() {
                log.add("stop " + tag);
            }
        };
    }

    @Test
    public void stepsRunByPriorityAndAHeldStepWaitsForMarkDone() {
        List<String> log = new ArrayList<>();
        StartProcessManager manager = StartProcessManager.getInstance();
        manager.addProcess(step(log, "Loading", 10, false));
        manager.addProcess(step(log, "MainActivity", 30, true));
        // Steps are registered with priorities 10, 30 and 5, which differs from the run order, so
        // the test checks sorting and not insertion order.
        manager.addProcess(step(log, "End", 5, false));

        // A null activity and bundle are passed; these steps never read either.
        manager.startProcess(null, null);
        assertEquals(Arrays.asList("start MainActivity"), log);
        assertFalse(manager.hasDone());

        // markDone names the held step by its tag, and the rest of the flow has finished by the
        // next line, as the full log and hasDone show.
        manager.markDone("MainActivity", null, null);
        assertEquals(Arrays.asList("start MainActivity", "start Loading", "stop MainActivity", "start End"), log);
        assertTrue(manager.hasDone());
    }
}
