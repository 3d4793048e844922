package com.jalnoren.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.refused")
public class RefusedConsentTest {

    @Test
    public void refusedConsentEndsTheApp() throws InterruptedException {
        StartWalk walk = new StartWalk();
        Activity splash = walk.launch();
        assertFalse(walk.walkTo(Main.class, false) instanceof Main);
        for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(splash.isFinishing());
        assertFalse(AppModuleManager.get().hasInitSDK());
    }
}
