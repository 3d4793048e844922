/*
 * Checks NetworkUtils against network capabilities set through Robolectric shadows, and checks
 * ToastUtil's styled toast. Each network case attaches capabilities to the active network and then
 * reads the connection state and the category string. With ACCESS_NETWORK_STATE denied, the state
 * falls back to NET_UNKNOWN. The toast test sets a config, shows a text, then reads the latest
 * toast's view, gravity and offset. An empty text shows no toast.
 */
package com.ralbetec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * Network state as the ad and recommend parts ask for it, and the app's styled toast.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndToastTest {

    private Application app;
    /**
     * Each case swaps the capabilities of this manager's active network.
     */
    private ConnectivityManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Granted first, because NetworkUtils is expected to read network state only with this
        // permission, as the last network case shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * Every network gets the internet capability. Only the validated flag varies, so the cases
     * differ by transport and validation alone.
     */
    private void activeNetwork(int transport, boolean validated) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (validated) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // Replaces the capabilities of the current active network, so the last call wins.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @Test
    public void wifiIsConnectedAndReportedAsCategoryOne() {
        activeNetwork(NetworkCapabilities.TRANSPORT_WIFI, true);

        assertTrue(NetworkUtils.isConnected(app));
        // A validated Wi-Fi network is reported as category "1".
        assertEquals("1", NetworkUtils.getNetworkCategory(app));
    }

    @Test
    public void networkStateFallsBackWhenUnvalidatedUnknownOrNotAllowed() {
        // An unvalidated network still counts through its transport (devices that never validate).
        activeNetwork(NetworkCapabilities.TRANSPORT_ETHERNET, false);
        assertTrue(NetworkUtils.isConnected(app));
        // Unvalidated Ethernet still counts as connected and is reported as "8888".
        assertEquals("8888", NetworkUtils.getNetworkCategory(app));

        activeNetwork(NetworkCapabilities.TRANSPORT_BLUETOOTH, false);
        // Unvalidated Bluetooth is not counted: not connected, category "0".
        assertFalse(NetworkUtils.isConnected(app));
        assertEquals("0", NetworkUtils.getNetworkCategory(app));

        activeNetwork(NetworkCapabilities.TRANSPORT_WIFI, true);
        // Even with validated Wi-Fi, denying the permission makes the state NET_UNKNOWN.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals(NetworkUtils.NetState.NET_UNKNOWN, NetworkUtils.getNetState(app));
    }

    @Test
    public void toastShowsTheTextAtTheConfiguredPlace() {
        // Gravity TOP with offsets 0 and 10; the assertion below reads 10 back as the y offset.
        ToastUtil.setConfig(new ToastUtil.Config(Gravity.TOP, 0, 10));
        ToastUtil.showToast(app, "saved");
        // Reset right after showing, so the toast already shown keeps TOP and 10 while later
        // toasts use no config.
        ToastUtil.setConfig(null);

        Toast toast = ShadowToast.getLatestToast();
        // The toast's view is a TextView holding the text itself.
        assertEquals("saved", ((TextView) toast.getView()).getText().toString());
        assertEquals(Gravity.TOP, toast.getGravity());
        assertEquals(10, toast.getYOffset());

        ShadowToast.reset();
        // After the reset, an empty text must show no toast.
        ToastUtil.showToast(app, "");
        assertNull(ShadowToast.getLatestToast());
    }
}
