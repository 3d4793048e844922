/*
 * Registers a NetChangeListener, sends a connectivity broadcast through the Robolectric
 * application, and counts the type values it receives. After removeListener, a second broadcast
 * must leave the count at one. The whole test runs in its own sandbox.
 */
package com.ralbetec.jalnoren.base.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Network-change listeners hear each connectivity broadcast until they are removed. In its own
 * sandbox: a started app has listeners of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.networkstate")
public class NetworkStateManagerTest {

    @Test
    public void networkChangesReachListenersUntilRemoved() {
        // The manager is reached only after the context holder holds the test application.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        List<Integer> types = new ArrayList<>();
        NetworkStateManager.NetChangeListener listener = (context, intent, type) -> types.add(type);
        NetworkStateManager.getInstance().addListener(listener);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is posted to the main looper, so the looper is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, types.size());

        NetworkStateManager.getInstance().removeListener(listener);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still one, because the removed listener heard nothing of the second
        // broadcast.
        assertEquals(1, types.size());
    }
}
