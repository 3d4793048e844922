package com.ralbetec.jalnoren.baseservice.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Save to album: a local image that is not there ends in the failure toast.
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
}
