package com.jalnoren.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.base.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Purchase state stays in force: nothing is owned in a fresh app; a union membership counts as
 * paid (no ads) but not as a membership; the play-pass test switch opens nothing outside a debug
 * build.
 */
@RunWith(RobolectricTestRunner.class)
public class BBPayHelperTest {

    @Test
    public void nothingIsOwnedUntilBoughtAndUnionVipOnlyCountsAsPaid() {
        assertFalse(BBPayHelper.isMembers());
        assertFalse(BBPayHelper.isPaid());
        assertFalse(BBPayHelper.isNoAd());
        assertFalse(BBPayHelper.isSubscribeVip());
        assertFalse(BBPayHelper.isUnlockAll());
        assertFalse(BBPayHelper.isUnionVip());

        BBPayHelper.setIsUnionVip(true);
        assertTrue(BBPayHelper.isUnionVip());
        assertTrue(BBPayHelper.isPaid());
        assertFalse(BBPayHelper.isMembers());
        BBPayHelper.setIsUnionVip(false);
        assertFalse(BBPayHelper.isPaid());
    }

    @Test
    public void thePlayPassSwitchOpensNothingOutsideADebugBuild() {
        SharedPrefsHelper.putBoolean("plugin_google_purchases_play_pass_test", true);
        ApplicationInfo info = AppContextHolder.getContext().getApplicationInfo();
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE; // a release build
        assertFalse(BBPayHelper.isMembers());
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            assertTrue(BBPayHelper.isMembers());
            assertTrue(BBPayHelper.isNoAd());
        } finally {
            info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }
}
