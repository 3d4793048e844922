/*
 * Checks OwnAdLimitManager's per-placement, per-ad show and click counters and its date filter for
 * own ads, on a Robolectric application. Counts are saved with saveOwnAdShow and saveOwnAdClick
 * and then compared with a cap. The date filter is fed one ad that is running, one that has ended
 * and one not yet started.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Rules of own ads: per-device show and click caps (0 means no cap), and their dates of validity. */
@RunWith(RobolectricTestRunner.class)
public class OwnAdLimitManagerTest {

    @Test
    public void showAndClickCapsCountPerPlacementAndAd() {
        Context context = RuntimeEnvironment.getApplication();
        OwnAdLimitManager manager = OwnAdLimitManager.getInstance();
        manager.saveOwnAdShow(context, "7", 101);
        // isOwnAdShowInLimit answers true once the cap is reached: after one show a cap of 2 is
        // not reached, and after two it is.
        assertFalse(manager.isOwnAdShowInLimit(context, "7", 101, 2));
        manager.saveOwnAdShow(context, "7", 101);
        assertTrue(manager.isOwnAdShowInLimit(context, "7", 101, 2));
        // Counts are kept per placement, so placement "8" has none, and a cap of 0 is never
        // reached.
        assertFalse(manager.isOwnAdShowInLimit(context, "8", 101, 2));
        assertFalse(manager.isOwnAdShowInLimit(context, "7", 101, 0));

        manager.saveOwnAdClick(context, "7", 101);
        // One click reaches a click cap of 1 for ad 101, while ad 102 has no clicks.
        assertTrue(manager.isOwnAdClickInLimit(context, "7", 101, 1));
        assertFalse(manager.isOwnAdClickInLimit(context, "7", 102, 1));
    }

    /**
     * Only the start and end dates are set, in milliseconds on the same clock as
     * System.currentTimeMillis.
     */
    private static AdPlacement.AdUnit.AdOwnData ownAd(long startDate, long endDate) {
        AdPlacement.AdUnit.AdOwnData data = new AdPlacement.AdUnit.AdOwnData();
        data.startDate = startDate;
        data.endDate = endDate;
        return data;
    }

    @Test
    public void onlyOwnAdsWithinTheirDatesRemainForThePick() {
        long now = System.currentTimeMillis();
        AdPlacement.AdUnit.AdOwnData running = ownAd(now - 60_000, now + 60_000);
        AdPlacement.AdUnit.AdOwnData ended = ownAd(now - 120_000, now - 60_000);
        AdPlacement.AdUnit.AdOwnData upcoming = ownAd(now + 60_000, now + 120_000);
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setAdOwnDataList(Arrays.asList(ended, running, upcoming));

        // Of the three ads, only the one whose window contains now is kept. The same list is also
        // stored on the unit as its filtered list.
        List<AdPlacement.AdUnit.AdOwnData> valid = OwnAdLimitManager.getInstance()
                .chooseOwnAdInValidDate(RuntimeEnvironment.getApplication(), "7", unit);

        assertEquals(Arrays.asList(running), valid);
        assertEquals(valid, unit.getFilterAdOwnDatatList());
    }
}
