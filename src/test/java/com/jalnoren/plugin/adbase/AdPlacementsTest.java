package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.jalnoren.plugin.PluginStart;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugins.pao.AdPlugin;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.jalnoren.plugins.interfaces.IBBAdBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The ad plug-in as the app registers and starts it, asked the way the game's engine asks it
 * (PlatformSystem, behind the jalnoren://ad routes). The ad networks are stand-ins that never fill an ad, so nothing may be shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AdPlacementsTest {

    @Before
    public void setUp() throws Exception {
        PluginStart.initSdk();
        Robolectric.buildActivity(android.app.Activity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theAdModuleStartsWithTheApp() {
        assertNotNull(AppModuleManager.get().getModule("BB_BUSINESS_AdBase", IBBAdBase.class));
        assertNotNull(AdPlugin.INSTANCE.getImmersiveInfo());
    }

    @Test
    public void withoutAFilledAdTheGameGetsNoInterstitialAndNoReward() {
        // the engine's calls (jalnoren://ad/isInterstitialLoad and showInterstitial reach these)
        assertFalse(PlatformSystem.isNativeLoaded("level"));
        PlatformSystem.marketNativeTime("level");
        PlatformSystem.showNative(true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Boolean.FALSE, AdPlugin.INSTANCE.getRewardStatus());
    }
}
