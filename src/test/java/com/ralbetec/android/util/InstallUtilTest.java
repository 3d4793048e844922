package com.ralbetec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Installed-app tracking: the own apps found at init, then kept up to date by the package
 * broadcast (normal check mode).
 */
@RunWith(RobolectricTestRunner.class)
public class InstallUtilTest {

    private static void sendPackage(Application app, String action, String packageName) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ownAppsFoundAtInitFollowInstallsAndRemovals() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.bb.happykids";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);

        InstallUtil.get().init(new InstallUtil.InstallAppListener() {
            @Override
            public boolean isJalnoRenPackage(String packageName) {
                return packageName.startsWith("com.ralbetec.") || packageName.startsWith("com.bb.");
            }

            @Override
            public boolean isSupportRegisterAppStatusBroadCast() {
                return InstallGuard.isInstallAllowed(this);
            }

            @Override
            public boolean isStrictModeOfCheck() {
                return false;
            }
        });
        assertEquals(List.of("com.bb.happykids"), InstallUtil.get().getInstalledAppList());

        sendPackage(app, Intent.ACTION_PACKAGE_ADDED, "com.ralbetec.jalnoren.newgame");
        sendPackage(app, Intent.ACTION_PACKAGE_ADDED, "org.other.app");
        sendPackage(app, Intent.ACTION_PACKAGE_REMOVED, "com.bb.happykids");

        List<String> apps = InstallUtil.get().getInstalledAppList();
        assertTrue(apps.contains("com.ralbetec.jalnoren.newgame"));
        assertFalse(apps.contains("org.other.app"));
        assertFalse(apps.contains("com.bb.happykids"));
        assertEquals(Boolean.FALSE, InstallUtil.get().getAppInstallStatus("com.ralbetec.jalnoren.chants"));
    }
}
