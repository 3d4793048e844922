package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalnoren.plugin.adbase.AdManager;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.logic.SendDataWhenExitLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Jobs: init the ad SDK and fetch its placement config as the app does it - the app's start (App), and after
 * consent its SDK start, which has the ad plug-in build the host's AdConfig and start the SDK; offline, the
 * bundled default placements reach the host.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {

    private static void set(Class<?> owner, Object target, String field, boolean value) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.setBoolean(target, value);
    }

    @Test
    public void theAppsSdkStartInitsTheAdSdkAndTheHostGetsThePlacements() throws Exception {
        // a new process: an earlier test's exit countdown and SDK start do not carry over
        SendDataWhenExitLogic.secondStart();
        set(AppModuleManager.class, AppModuleManager.get(), "hasInitSDK", false);
        set(AdManager.class, AdManager.INSTANCE, "isInitSdk", false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);

        AppModuleManager.get().initSDK();
        long end = System.currentTimeMillis() + 10000;
        while (AdManager.INSTANCE.getPlacementConfig(21) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        assertTrue(BBAdPlatform.getInstance().getAdConfig().isOverseasProducts());
        assertNotNull(AdManager.INSTANCE.getPlacementConfig(21));
        assertNotNull(AdManager.INSTANCE.getPlacementConfig(23));
    }
}
