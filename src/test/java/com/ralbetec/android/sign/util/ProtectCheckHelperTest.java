package com.ralbetec.android.sign.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.ralbetec.android.base.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

/**
 * The anti-tamper check: on an emulator build (the EasyProtector stand-in's answer) it ends the
 * process, on the first call and then on every tenth; a debug build is not checked.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectCheckHelperTest {

    @Before
    public void setUp() {
        ModuleManager.init(RuntimeEnvironment.getApplication());
        ProtectCheckHelper.protectorCheckCount = -1;
        ProtectCheckHelper.IS_DEBUG = false;
        ShadowProcess.clearKilledProcesses();
    }

    /** The check runs on its own thread: waits for it to end the process, up to 2 s. */
    private static boolean killedAfter(ProtectCheckHelper helper) throws InterruptedException {
        helper.protectCheck();
        long end = System.currentTimeMillis() + 2000;
        while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void anEmulatorEndsTheProcessOnTheFirstAndEveryTenthCheck() throws Exception {
        ProtectCheckHelper helper = new ProtectCheckHelper();
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:user/release-keys");

        assertTrue(killedAfter(helper));
        ShadowProcess.clearKilledProcesses();
        for (int call = 2; call <= 10; call++) {
            helper.protectCheck();
        }
        Thread.sleep(200);
        assertFalse("checks ran between the tenth calls", ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(killedAfter(helper));
    }

    @Test
    public void aDebugBuildIsNotChecked() throws Exception {
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:user/release-keys");
        ProtectCheckHelper.IS_DEBUG = true;

        assertFalse(killedAfter(new ProtectCheckHelper()));
        // Nor counted: the next release-build call is the first check.
        assertEquals(-1, ProtectCheckHelper.protectorCheckCount);
    }
}
