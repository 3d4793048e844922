/*
 * Checks that an interstitial helper's show error code follows the platform's
 * foreground/background state: 50006 in the foreground, 50024 after onBackground, and 50006 again
 * after onForeground.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: foreground/background - while the app is in the background a failed show is told apart (50024). */
@RunWith(RobolectricTestRunner.class)
public class ForegroundBackgroundTest {

    @Test
    public void aShowFailingInTheBackgroundIsReportedAsSuchUntilTheAppIsBack() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.init(app);
        BBAdPlatform.getInstance().init(app, new AdConfig());
        AdmobInterstitialHelper helper = new AdmobInterstitialHelper(app);
        // One helper instance is read after each state switch. The code therefore follows the
        // platform's current state, not a value fixed when the helper was built.
        assertEquals(50006, helper.getShowError());

        BBAdPlatformStrategy.onBackground();
        assertEquals(50024, helper.getShowError());

        BBAdPlatformStrategy.onForeground();
        assertEquals(50006, helper.getShowError());
    }
}
