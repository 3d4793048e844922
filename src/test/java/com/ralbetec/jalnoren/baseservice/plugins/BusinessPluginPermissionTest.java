/*
 * Sends a denied WRITE_EXTERNAL_STORAGE result with request code 12001 to
 * BBPermissionRequestManager and expects the album manager's failure toast. This shows the result
 * passes through BusinessPlugin to SaveImageToAlbumManager. Beforehand the test marks privacy as
 * agreed and sets up an activity.
 */
package com.ralbetec.jalnoren.baseservice.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.manager.SaveImageToAlbumManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Permissions and the business module: a permission result handed to BBPermissionRequestManager
 * reaches BusinessPlugin, which passes the album's refused storage permission on as a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bspermission")
public class BusinessPluginPermissionTest {

    @Test
    public void refusedAlbumPermissionReachesTheAlbumThroughTheModule() {
        PrivacyManager.setAgreed(true);
        Robolectric.buildActivity(AppCompatActivity.class).setup();

        // 12001 is the same request code the album manager test hands straight to
        // SaveImageToAlbumManager; here it has to travel through the permission manager instead.
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(12001,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Drains the main looper so a toast shown from queued work exists before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected text is the album manager's own ERROR_UNKNOWN message.
        assertEquals(SaveImageToAlbumManager.ToastMsg.ERROR_UNKNOWN, ShadowToast.getTextOfLatestToast());
    }
}
