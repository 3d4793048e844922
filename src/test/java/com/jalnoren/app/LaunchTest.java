package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.analysis.constants.AnalysisModuleNames;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        assertTrue(walk.walkTo(Main.class, true) instanceof Main);
        assertTrue(PrivacyManager.isAgreed());
        // the home page starts privacy-data collection (PluginBase.onInitHomePage, on the list):
        // the analytics SDK that the start set up begins its device reports
        PrivacyManager.onInitHomePage();
        assertTrue(ConfigManager2.getConfig().isEnableToInit());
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
