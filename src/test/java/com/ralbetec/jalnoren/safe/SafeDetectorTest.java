package com.ralbetec.jalnoren.safe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Anti-debug: the port probe the monitor runs sees a listening debug port, and the monitor does
 * not start before the SDK is set up or when the config switches it off.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeDetectorTest {

    @Test
    public void aListeningPortIsSeenAndAClosedOneIsNot() throws Exception {
        int port;
        try (ServerSocket listening = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = listening.getLocalPort();
            assertTrue(SafeDetector.checkHostPort("localhost", port));
        }
        assertFalse(SafeDetector.checkHostPort("localhost", port));
    }

    @Test
    public void theMonitorWaitsForSetupAndObeysTheOffSwitch() {
        Context app = RuntimeEnvironment.getApplication();
        SafeDetector.initAfterPrivacy(app);
        assertFalse(monitorRunning());

        SafeConfig off = new SafeConfig();
        off.setDisableAntiDebug(true);
        SafeDetector.initSafeSdk(app, off);
        SafeDetector.initAfterPrivacy(app);
        assertFalse(monitorRunning());
    }

    private static boolean monitorRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("SafeGuardThread2".equals(thread.getName())) {
                return true;
            }
        }
        return false;
    }
}
