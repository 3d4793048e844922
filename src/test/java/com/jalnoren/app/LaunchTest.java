package com.jalnoren.app;

import static org.junit.Assert.assertTrue;

import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
    }
}
