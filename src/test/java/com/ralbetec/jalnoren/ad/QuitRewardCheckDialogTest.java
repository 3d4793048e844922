/*
 * Shows QuitRewardCheckDialog three times on one activity and answers it with give up, continue
 * and back in turn. The Kotlin callback records each boolean, so the final list checks that every
 * answer closes the dialog and reports once, with true only for give up.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.ralbetec.jalnoren.ad.self.view.QuitRewardCheckDialog;
import com.ralbetec.jalnoren.ad.self_owned_media.R;
import com.taldavex.magina.autolayout.AutoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Job: leaving a rewarded own video asks first; only "give up" gives the reward up. */
@RunWith(RobolectricTestRunner.class)
public class QuitRewardCheckDialogTest {

    private final List<Boolean> results = new ArrayList<>();

    private QuitRewardCheckDialog showDialog(Activity activity) {
        // The callback is a Kotlin function returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        QuitRewardCheckDialog dialog = new QuitRewardCheckDialog(activity, give -> {
            results.add(give);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
        // Idling the main looper lets the dialog finish showing before its views are clicked.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void giveUpConfirmsAndContinueOrBackCancelOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AutoLayout is set up with the application context before the first dialog is shown.
        AutoLayout.init(activity.getApplicationContext());

        QuitRewardCheckDialog dialog = showDialog(activity);
        dialog.findViewById(R.id.tv_give_up).performClick();
        assertFalse(dialog.isShowing());

        dialog = showDialog(activity);
        dialog.findViewById(R.id.tv_continue).performClick();
        assertFalse(dialog.isShowing());

        dialog = showDialog(activity);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());

        assertEquals(List.of(true, false, false), results);
    }
}
