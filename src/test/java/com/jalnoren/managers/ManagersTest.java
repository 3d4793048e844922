/*
 * Each test drives a manager or screen directly and checks the result through Robolectric shadows:
 * activities the app started, view visibility and whether the screen is finishing. setUp gives
 * AppContextHolder this run's application before every test.
 */
package com.jalnoren.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.R;
import com.jalnoren.activity.CommonUnNetworkActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.NetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page without a network shows the no-network screen (its tip; a tap closes it); an exit-ad download on mobile
 * traffic asks the parent until a check has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
    }

    @Test
    public void homePageWithoutNetworkShowsTheNoNetworkScreen() {
        // Re-reads the network state so a value cached by an earlier test doesn't decide the first
        // check; with the default network the home page starts nothing, so the next started
        // activity is null.
        NetUtil.refreshNetActiveState();
        HomePageManager.getInstance().onCreate();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Clearing the active network makes the device offline; the state is re-read before the
        // second onCreate so the home page sees no network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        NetUtil.refreshNetActiveState();
        HomePageManager.getInstance().onCreate();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonUnNetworkActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exitAdDownloadAsksTheParentUntilACheckPasses() {
        assertTrue(ExitAdConfigManager.INSTANCE.isEnabled());
        // A check is needed at first; after onVerifySuccess it is not, so these three asserts
        // depend on running in this order.
        assertTrue(ExitAdConfigManager.instance.needVerify());
        ExitAdConfigManager.instance.onVerifySuccess();
        assertFalse(ExitAdConfigManager.instance.needVerify());
    }

    @Test
    public void theNoNetworkScreenShowsItsTipAndATapClosesIt() {
        // Consent and SDK init come before the screen is built, so it opens in a started app.
        PrivacyManager.setAgreed(true);
        AppModuleManager.get().initSDK();
        CommonUnNetworkActivity screen = Robolectric.buildActivity(CommonUnNetworkActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.common_unnetwork_activity_tips).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.common_unnetwork_activity_tips_ar).getVisibility());
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
