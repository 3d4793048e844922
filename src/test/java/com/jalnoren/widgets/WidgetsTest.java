/*
 * Each widget is built on a set-up Activity, and the checks cover what a user sees: visibility,
 * the text shown, and the paint's shader after drawing. The loading test drives the main looper by
 * hand, so the dot animation only advances as the test moves the looper's clock.
 */
package com.jalnoren.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.widgets.loading.BBLoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The loading and error layouts of the web screens, and the gradient text. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void errorLayoutShowsTheNoNetworkTextAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BBErrorLayout error = new BBErrorLayout(activity);
        error.showEmpty();
        assertEquals(View.VISIBLE, error.getVisibility());
        // The text is compared with the setting_net resource, so the check follows the resource
        // rather than fixed wording.
        assertEquals(activity.getString(R.string.setting_net), ((TextView) error.findViewById(R.id.tvDes)).getText().toString());
        error.hideLayout();
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void gradientTextPaintsWithItsColorsOnlyWhenGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the start color is given, and the shader check below expects that alone to turn the
        // gradient on.
        AutoGradientTextView gradient = new AutoGradientTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.auto_start_color, "#ff0000").build());
        AutoGradientTextView plain = new AutoGradientTextView(activity);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        // The gradient view is laid out to 100×40 before drawing so it has a size. The plain view
        // is drawn without layout and must leave its paint with no shader.
        gradient.layout(0, 0, 100, 40);
        gradient.draw(canvas);
        plain.draw(canvas);
        assertTrue(gradient.getPaint().getShader() instanceof LinearGradient);
        assertNull(plain.getPaint().getShader());
    }

    @Test
    public void loadingLayoutShowsWithMovingDotsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BBLoadingLayout loading = new BBLoadingLayout(activity);
        // Attaching the layout to the activity puts it in a window, so its views can be found and
        // its posted updates run.
        activity.setContentView(loading);
        TextView title = loading.findViewById(R.id.loadingTitleTv);
        // The title is read before showing, so the later check proves the dots changed it whatever
        // its first text was.
        String before = title.getText().toString();
        assertEquals(View.GONE, loading.getVisibility());
        loading.showLoading();
        // 700 ms of main-looper time pass, and the assertion below expects the title text to have
        // changed in that time.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertNotEquals(before, title.getText().toString());
        loading.hideLoading();
        // Runs what hideLoading left on the looper before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, loading.getVisibility());
    }
}
