/*
 * Checks that app-level ad stats add up per placement. The stats manager's static field is cleared
 * and the platform is initialised. The test then reports three entry scenes and two show-time
 * amounts for placement 21. Last, it reads that placement's stat bean back through AdStatManager,
 * looking it up by the placement id as a string.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Job: app-level ad stats - entry scenes (shown or not, with the reason) and show times add up per placement. */
@RunWith(RobolectricTestRunner.class)
public class AppStatTest {

    @Test
    public void entryScenesAndShowTimesAddUpPerPlacement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.init(app);
        // Nulling the static field before the platform init keeps counts from earlier tests in
        // this JVM out of the totals checked below.
        Field manager = AdStatManager.class.getDeclaredField("sIntance"); // a fresh process
        manager.setAccessible(true);
        manager.set(null, null);
        BBAdPlatform.getInstance().init(app, new AdConfig());

        // One scene is shown and two fail for the same reason, so the expected totals are
        // entryAdScene 3 and entryAdSceneShowed 1. The two failures merge into one info entry
        // whose count is 2.
        BBAdPlatformStrategy.AppStatEntryAdScene(21, true, null);
        BBAdPlatformStrategy.AppStatEntryAdScene(21, false, StatConst.ShowFailReason.NO_NET);
        BBAdPlatformStrategy.AppStatEntryAdScene(21, false, StatConst.ShowFailReason.NO_NET);
        // The second argument adds up into adCanShowTime (15 + 5 = 20) and the third into
        // adShowedTime (9 + 5 = 14).
        BBAdPlatformStrategy.AppStatAdShowTimeAccumulated(21, 15, 9);
        BBAdPlatformStrategy.AppStatAdShowTimeAccumulated(21, 5, 5);

        AdTrackInfo placement = new AdTrackInfo();
        placement.setPlacementId("21");
        // The reports above pass the int 21, and the lookup uses the string "21". The assertions
        // pass only if both reach the same placement.
        AdStatBean.AdPlacementStat stat = AdStatManager.getInstance().getPlacement(placement);
        assertEquals(3, stat.entryAdScene);
        assertEquals(1, stat.entryAdSceneShowed);
        assertEquals(1, stat.entryAdSceneInfo.size());
        assertEquals(StatConst.ShowFailReason.NO_NET.toString(), stat.entryAdSceneInfo.get(0).info);
        assertEquals(2, stat.entryAdSceneInfo.get(0).count);
        assertEquals(20, stat.adCanShowTime);
        assertEquals(14, stat.adShowedTime);
    }
}
