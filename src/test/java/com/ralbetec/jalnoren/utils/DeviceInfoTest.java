package com.ralbetec.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import com.jalnoren.utils.UIUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Device info: no device ids without the phone permission, and the international (Google) build
 * reads none in Europe or the US even with it; large screens count as tablets (no IMEI there); a phone without a cutout has no notch.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void noDeviceIdsAreReadWithoutThePermissionNorByTheGoogleBuildInTheUs() {
        assertEquals("", BBDeviceUtil.getDsn());
        assertEquals("", UIUtil2.getDeviceIdentifier());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        meta.putBoolean("IS_GOOGLE", true);
        try {
            assertTrue(CountryUtil.userInfoCanNotRead());
            assertEquals("", BBDeviceUtil.getDsn());
            assertEquals("", BBDeviceUtil.getIMEI());
            assertEquals("", UIUtil2.getDeviceIdentifier());
        } finally {
            meta.remove("IS_GOOGLE");
        }
        assertFalse(NotchScreenUtil.hasNotch(RuntimeEnvironment.getApplication()));
        assertFalse(BBDeviceUtil.isTablet());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void largeScreensCountAsTablets() {
        assertTrue(BBDeviceUtil.isTablet());
        assertTrue(UIUtil2.isLargeScreen());
    }
}
