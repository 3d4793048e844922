package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.ModuleNames;
import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IHotFix;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.engine.EngineFactory;
import com.ralbetec.jalnoren.unity.BBUnityEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The feature plug-ins (remote config, pre-registration reward, hot fix, App Set ID, Unity) as
 * the app registers and starts them. The config request is refused here (the native key is
 * absent), so the config answers its defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.s4plug.features")
public class FeaturePluginsTest {
    private ActivityController<Activity> home;

    @Before
    public void setUp() throws Exception {
        // the user agreed to the privacy terms (module events follow only then)
        PrivacyManager.setAgreed(true);
        PluginStart.initSdk();
        home = Robolectric.buildActivity(Activity.class).setup();
        PluginStart.idle(10);
    }

    @Test
    public void withoutAConfigAnswerTheConfigGivesItsDefaultsAndNoPatch() {
        // the config request can't be signed here: no answer, every value is its default
        assertNotNull(AppModuleManager.get().getModule("BB_BUSINESS_Config"));
        assertEquals(3, ConfigManager.getInstance().getConfig("matrix_Game_Rate", "showDays", 3));
        assertFalse(ConfigManager.getInstance().containKey("matrix_Hot_Fix"));
        // the hot fix takes its patches from the config answer: none, so the game runs unpatched
        IHotFix hotFix = AppModuleManager.get().getModule("BB_BUSINESS_HotFix", IHotFix.class);
        assertNotNull(hotFix);
        hotFix.startRequestServiceHotFixInfo();
        assertEquals("", hotFix.getGamePatchPath(2));
    }

    @Test
    public void aPreRegistrationIsRewardedOnceOnTheHomePage() {
        // the store reported the pre-registration earlier (BillingManager keeps it as eligible, 1)
        SharedPrefsHelper.putInt("PRE-REGISTER-REWORD", 1);
        BBHomePageLifecycleManager.getInstance().onHomePageResume(home.get());
        PluginStart.idle(10);
        // rewarded: registered (2), so the next home page visit gives nothing again
        assertEquals(2, SharedPrefsHelper.getInt("PRE-REGISTER-REWORD", 0));
    }

    @Test
    public void theUnitySwitchRegistersTheEngineModuleAndItsEngine() {
        // the manifest's U3D switch: the Unity module registers, and the engine factory answers its engine
        assertNotNull(AppModuleManager.get().getModule(ModuleNames.unity3d));
        assertTrue(Arrays.asList(ModuleManager.getModuleNames()).contains("SDK_Unity"));
        assertSame(BBUnityEngine.getInstance(), EngineFactory.getEngine());
    }

    @Test
    public void theAppSetIdModuleStartsWithoutPlayServices() {
        // no Play services here: the App Set ID request fails and nothing is reported, the start goes on
        assertNotNull(AppModuleManager.get().getModule("GoogleIdentifier"));
        assertNotNull(AppModuleManager.get().getModule(ModuleNames.backgroundManager));
    }
}
