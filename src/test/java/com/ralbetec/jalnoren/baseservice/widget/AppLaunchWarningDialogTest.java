/*
 * Builds a real activity under Robolectric and opens the leave-app warning dialog with a keyword
 * and a callback that records each event name in a shared list. It then checks that the prompt
 * text has the keyword inside it. Tapping confirm must record show, confirm and dismiss in that
 * order and leave the dialog closed. AutoLayout is set up before the dialog is built, and the
 * event list is the only state the assertions read.
 */
package com.ralbetec.jalnoren.baseservice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.module.IBBDialogCallback;

import com.taldavex.magina.autolayout.AutoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Leave-app warning: the prompt names the target, and confirm is reported before the dialog
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bswarning")
public class AppLaunchWarningDialogTest {

    @Test
    public void showsTargetAndReportsConfirm() {
        AutoLayout.init(RuntimeEnvironment.getApplication()); // as the base module does at the app's start
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppLaunchWarningDialogInfo info = new AppLaunchWarningDialogInfo();
        info.setKeyword("应用市场");
        info.setUseActivity(false);
        // Each callback adds its own name here, so the order of the list is the order in which the
        // dialog fired the callbacks.
        List<String> events = new ArrayList<>();
        AppLaunchWarningDialog dialog = new AppLaunchWarningDialog(activity, info, new IBBDialogCallback() {
            @Override
            public void confirm() {
                events.add("confirm");
            }

            @Override
            public void cancel() {
                events.add("cancel");
            }

            @Override
            public void show() {
                events.add("show");
            }

            @Override
            public void dismiss() {
                events.add("dismiss");
            }
        });

        // show() runs the callback's show, so "show" is the first entry before anything is
        // clicked.
        dialog.show();
        TextView content = dialog.findViewById(R.id.tv_bb_warning_dialog_content);
        // The keyword set above has to appear word for word inside the fixed prompt sentence, with
        // nothing added around it.
        assertEquals("是否允许跳转至应用市场继续操作？", content.getText().toString());

        // A click on the confirm view drives the dialog the same way a user tap would, with no
        // real touch event.
        dialog.findViewById(R.id.tv_bb_warning_dialog_confirm).performClick();
        // The expected order proves that confirm is reported while the dialog is still open, and
        // dismiss comes after it.
        assertEquals(Arrays.asList("show", "confirm", "dismiss"), events);
        // One confirm tap both reports to the callback and closes the dialog, with no separate
        // dismiss call from the test.
        assertFalse(dialog.isShowing());
    }
}
