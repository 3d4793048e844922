package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.analysis.constants.AnalysisModuleNames;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.network.util.ProjectHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

/**
 * The start command as well: launches the launcher activity and walks to Main, printing each
 * activity reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.launch")
public class LaunchTest {

    @Test
    public void launchReachesMainAfterConsent() {
        StartWalk walk = new StartWalk();
        assertTrue(walk.launch() instanceof SplashAct);
        Activity main = walk.walkTo(Main.class, true);
        assertTrue(main instanceof Main);
        assertTrue(PrivacyManager.isAgreed());
        // Main hosts the Unity engine (the manifest's U3D switch): its player view is in Main's window
        assertTrue(hasUnityPlayer(main.getWindow().getDecorView()));
        // the engine's scripts report the game start: the home page starts privacy-data collection
        // (PluginBase.initHomePage), and the analytics SDK that the start set up begins its device reports
        assertFalse(ConfigManager2.getConfig().isEnableToInit());
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "2");
        assertTrue(ConfigManager2.getConfig().isEnableToInit());
    }

    @Test
    public void launchParamsWithAPlainPercentSignAreKept() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.putExtra("LAUNCH_APP_PARAMS", "title=50% off");
        new StartWalk().start(launch);
        // The start posts its launch steps; a malformed escape must not end them.
        ShadowLooper.idleMainLooper();
        // The value is no URL encoding, so it is stored as given.
        assertEquals("title=50% off", SharedPrefsHelper.getString("LAUNCH_APP_PARAMS", null));
    }

    private static boolean hasUnityPlayer(View view) {
        if (view instanceof UnityPlayer) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasUnityPlayer(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startJoinsAnalyticsAndTheSignatureModule() {
        assertEquals("placeholder-aiolos-appkey", ConfigManager2.getConfig().getAppKey());
        assertNotNull(ModuleRegistry.getModule(AnalysisModuleNames.FIREBASE_ANALYSIS));
        assertNotNull(CoreModuleAccessor.getSignatureModule());
        // request keys come from the native library, which refuses here: no key is made
        assertThrows(IOException.class, ProjectHelper::getBusinessSecretKey);
    }
}
