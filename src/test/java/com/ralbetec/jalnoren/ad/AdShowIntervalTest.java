/*
 * Checks, on a Robolectric application, that AdLimitManager counts shows per placement and per ad
 * unit, and that AdShowIntervalManager holds a placement or unit for its interval after a show. It
 * also checks that an interstitial is held back after a rewarded video only when its own config
 * asks for a positive wait. openDatabase resets the database helper and the limit manager before
 * init, so counts saved in one test never reach the next.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CopyOnWriteArrayList;

/** Rules: show counts per placement and unit, the show intervals, and no interstitial right after a reward video. */
@RunWith(RobolectricTestRunner.class)
public class AdShowIntervalTest {
    private Application app;

    @Before
    public void openDatabase() {
        app = RuntimeEnvironment.getApplication();
        // Clearing these cached singletons makes the next getInstance build them again on this
        // test's application. Without it, rows written by an earlier test would still be counted.
        ReflectionHelpers.setStaticField(BaseDBHelper.class, "baseDBHelper", null);
        ReflectionHelpers.setStaticField(AdLimitManager.class, "instance", null);
        // init runs after the resets, so the platform starts against the empty state.
        BBAdPlatform.getInstance().init(app, new AdConfig());
    }

    /**
     * Builds placement "2" with no units. The argument is spliced in as a raw JSON number, so
     * interstitial("30") yields a config whose wait after a rewarded show is 30.
     */
    private static AdPlacement interstitial(String afterRewardedSeconds) {
        AdPlacement placement = new AdPlacement();
        placement.setFormat(AdFormat.INTERSTITIAL);
        placement.setPlacementId("2");
        placement.setAdUnitList(new CopyOnWriteArrayList<>());
        placement.setConfigValue("{\"interstitialShowLimitTimeAfterRewarded\":" + afterRewardedSeconds + "}");
        return placement;
    }

    @Test
    public void showsAreCountedAndHoldThePlacementAndUnitForTheirInterval() {
        AdLimitManager.getInstance(app).saveForShow(AdFormat.INTERSTITIAL, "2", "unit-a");
        AdLimitManager.getInstance(app).saveForShow(AdFormat.INTERSTITIAL, "2", "unit-b");
        // Two shows land on two units of one placement. The placement's day count becomes 2, while
        // each unit's hour count stays at 1.
        assertEquals(2, AdLimitManager.getInstance(app).getPlacementImpressionInfo("2").dayShowCount);
        assertEquals(1, AdLimitManager.getInstance(app).getAdUnitImpressionInfo("2", "unit-a").hourShowCount);

        AdShowIntervalManager intervals = AdShowIntervalManager.getInstance();
        // The show just saved lies within a 60000 ms interval, with more than 50000 ms of it left.
        // An interval of 0 never holds, and placement "9", which has no show, is free.
        assertTrue(intervals.isPlacementInShowInterval(app, "2", 60_000));
        assertTrue(intervals.getRestShowInterval(app, "2", 60_000) > 50_000);
        assertFalse(intervals.isPlacementInShowInterval(app, "2", 0));
        assertFalse(intervals.isPlacementInShowInterval(app, "9", 60_000));

        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setUnitId("unit-a");
        unit.setShowInterval(30);
        // unit-a was shown, so its interval of 30 still holds. unit-c in the same placement has no
        // show and is free.
        assertTrue(intervals.isAdUnitInShowInterval(app, "2", unit));
        unit.setUnitId("unit-c");
        assertFalse(intervals.isAdUnitInShowInterval(app, "2", unit));
    }

    @Test
    public void interstitialWaitsAfterARewardVideoOnlyWhenItsConfigSaysSo() {
        AdShowIntervalManager intervals = AdShowIntervalManager.getInstance();
        // Before any rewarded show, the interstitial may go even with a wait of 30 configured.
        assertTrue(intervals.isInterstitialAdAfterRewardVideoShowInterval(app, interstitial("30"), "2", ""));

        AdLimitManager.getInstance(app).saveForShow(AdFormat.REWARDED_VIDEO, "5", "reward-unit");

        // Right after a rewarded show on placement "5", a wait of 30 blocks the interstitial on
        // placement "2", while a wait of 0 lets it through. The outcome follows the interstitial's
        // config, not the reward's placement.
        assertFalse(intervals.isInterstitialAdAfterRewardVideoShowInterval(app, interstitial("30"), "2", ""));
        assertTrue(intervals.isInterstitialAdAfterRewardVideoShowInterval(app, interstitial("0"), "2", ""));
    }
}
