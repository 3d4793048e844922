/*
 * Checks double-click detection per view and the time window of the click lock. ClickUtils and
 * BBClickUtils are called on the same view, so both are expected to see the same record of the
 * last click.
 */
package com.ralbetec.jalnoren.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Double clicks on one view are caught; the ad-click lock holds for its window. */
@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

    @Test
    public void aSecondClickOnTheSameViewWithinTheIntervalIsADoubleClick() throws Exception {
        View one = new View(RuntimeEnvironment.getApplication());
        one.setId(1);
        View two = new View(RuntimeEnvironment.getApplication());
        two.setId(2);

        assertFalse(ClickUtils.isFastDoubleClick(one, 5000));
        Thread.sleep(5);
        // The second click within 5000 ms counts as a double even though it goes through
        // BBClickUtils.
        assertTrue(BBClickUtils.isFastDoubleClick(one, 5000));
        assertFalse(ClickUtils.isFastDoubleClick(two, 5000));
        Thread.sleep(30);
        // After a 30 ms sleep with a 20 ms interval, the click no longer counts as a double.
        assertFalse(ClickUtils.isFastDoubleClick(two, 20));
    }

    @Test
    public void theClickLockHoldsForOneSecondAfterTheLastClick() {
        // lastTime is set directly so the lock can be checked at fixed times. 500 ms after it is
        // locked, 1000 ms after is not, and an earlier time is not locked either.
        ClickUtils.lastTime = 10_000;
        assertTrue(ClickUtils.clickLock(10_500));
        assertFalse(ClickUtils.clickLock(11_000));
        assertFalse(ClickUtils.clickLock(9_000));
    }
}
