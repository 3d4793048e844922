/*
 * Drives the shared PhotoAccessRationaleLogic instance three times on one activity and logs which
 * callback fires. The first call shows a dialog, found as the latest dialog after idling the main
 * looper, and the test clicks its confirm view. The second call comes at once and the third after
 * a 900 ms sleep, both with no click. The expected list ["confirm", "cancel", "confirm"] encodes
 * the order: the click confirms, the immediate repeat is refused, and the late call confirms
 * because the earlier confirm is remembered.
 */
package com.ralbetec.jalnoren.baseservice.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.business.R;

import com.taldavex.magina.autolayout.AutoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Photo rationale: the first ask shows the dialog and confirm is remembered, so a later ask
 * confirms at once; a second ask within 800 ms is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsphoto")
public class PhotoAccessRationaleLogicTest {

    @Test
    public void confirmIsRememberedAndQuickRepeatsAreRefused() throws Exception {
        AutoLayout.init(RuntimeEnvironment.getApplication()); // as the base module does at the app's start
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        PhotoAccessRationaleLogic logic = PhotoAccessRationaleLogic.get();

        logic.showPhotoAccessRationaleDialogImpl(activity, "保存图片", () -> results.add("confirm"), () -> results.add("cancel"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This click must produce the first "confirm" and be remembered for the third call.
        dialog.findViewById(R.id.tv_photo_access_rationale_confirm).performClick();

        logic.showPhotoAccessRationaleDialogImpl(activity, "保存图片", () -> results.add("confirm"), () -> results.add("cancel"));
        // 900 ms is longer than the 800 ms window, so the third call is not refused.
        Thread.sleep(900);
        logic.showPhotoAccessRationaleDialogImpl(activity, "保存图片", () -> results.add("confirm"), () -> results.add("cancel"));

        assertEquals(Arrays.asList("confirm", "cancel", "confirm"), results);
    }
}
