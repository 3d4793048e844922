/*
 * Checks that ToastUtil shows a toast while the process reports as foreground, and that
 * PermissionUtil follows runtime grants. setUp gives AppContextHolder the application, then hands
 * the shadow ActivityManager one running process with the app's process name and pid at foreground
 * importance.
 */
package com.ralbetec.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Toasts while the app is in front, and the runtime-permission check. */
@RunWith(RobolectricTestRunner.class)
public class ToastAndPermissionTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The process name comes from AppContextHolder, which is why init runs first.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                AppContextHolder.getProcessName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void aToastShowsItsTextWhileTheAppIsInFront() {
        ToastUtil.showToastShort("saved");
        // Idling the main looper runs any posted work before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionCheckFollowsTheGrant() {
        // Robolectric grants no runtime permission by default, so the first check is false until
        // the grant below.
        assertFalse(PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO));
    }
}
