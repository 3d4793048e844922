package com.ralbetec.jalnoren.baseservice.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Save to album: a local image that is not there ends in the failure toast; an interrupted
 * permission dialog does not crash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsalbum")
public class SaveImageToAlbumManagerTest {

    @Test
    public void missingLocalImageEndsInTheFailureToast() {
        SaveImageToAlbumManager.get().saveImageToAlbumWithLocal("/no/such/picture.png", "3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SaveImageToAlbumManager.ToastMsg.ERROR_UNKNOWN, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInterruptedPermissionDialogDoesNotCrash() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        Robolectric.buildActivity(Activity.class).setup();
        // the system delivers empty result arrays when the permission dialog is interrupted
        SaveImageToAlbumManager.get().onRequestPermissionsResult(12001, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
