package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of own ads: per-device show and click caps (0 means no cap). */
@RunWith(RobolectricTestRunner.class)
public class OwnAdLimitManagerTest {

    @Test
    public void showAndClickCapsCountPerPlacementAndAd() {
        Context context = RuntimeEnvironment.getApplication();
        OwnAdLimitManager manager = OwnAdLimitManager.getInstance();
        manager.saveOwnAdShow(context, "7", 101);
        assertFalse(manager.isOwnAdShowInLimit(context, "7", 101, 2));
        manager.saveOwnAdShow(context, "7", 101);
        assertTrue(manager.isOwnAdShowInLimit(context, "7", 101, 2));
        assertFalse(manager.isOwnAdShowInLimit(context, "8", 101, 2));
        assertFalse(manager.isOwnAdShowInLimit(context, "7", 101, 0));

        manager.saveOwnAdClick(context, "7", 101);
        assertTrue(manager.isOwnAdClickInLimit(context, "7", 101, 1));
        assertFalse(manager.isOwnAdClickInLimit(context, "7", 102, 1));
    }
}
