package com.ralbetec.jalnoren.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralbetec.jalnoren.safe.internal.ShellUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Anti-debug: the port probe the monitor runs sees a listening debug port, and the monitor does
 * not start before the SDK is set up or when the config switches it off.
 * <p>
 * On a plain Application: the app's own start (App) sets the anti-debug config, after which initAfterPrivacy
 * starts the monitor (checked: with App it does), and this test checks the time before that setup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "sandbox.safe")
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

    @Test(timeout = 20000)
    public void aShellCommandWritingMoreThanAPipeHoldsEndsWithAllItsOutput() {
        String output = ShellUtils.exec("head -c 100000 /dev/zero | tr '\\0' e >&2; head -c 100000 /dev/zero | tr '\\0' o");

        assertEquals(100000, output.length());
    }

    @Test
    public void theMonitorWaitsForSetupAndObeysTheOffSwitch() {
        Context app = RuntimeEnvironment.getApplication();
        int monitors = monitors(); // an app start in another sandbox of this JVM may have one running
        SafeDetector.initAfterPrivacy(app);
        assertEquals(monitors, monitors());

        SafeConfig off = new SafeConfig();
        off.setDisableAntiDebug(true);
        SafeDetector.initSafeSdk(app, off);
        SafeDetector.initAfterPrivacy(app);
        assertEquals(monitors, monitors());
    }

    private static int monitors() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("SafeGuardThread2".equals(thread.getName())) {
                count++;
            }
        }
        return count;
    }
}
