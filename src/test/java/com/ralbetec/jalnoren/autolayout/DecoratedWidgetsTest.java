/*
 * Checks two decorated-drawing helpers on a 1280 x 720 mdpi landscape screen. First, a round
 * layout given a design radius of 30 is clipped to an outline with a 20 px radius once it has been
 * measured and laid out. Second, a state list built from a default drawable and one pressed state
 * returns the pressed drawable for the pressed state and the default for an empty state.
 */
package com.ralbetec.jalnoren.autolayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.ralbetec.jalnoren.autolayout.extensions.shape.StateListBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.taldavex.magina.autolayout.AutoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Decorated widgets and drawable builders on a 1280 x 720 screen (2/3 px per design unit): a round
 * layout clips to its design radius; a state list picks the given state before its default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DecoratedWidgetsTest {

    @Test
    public void aRoundLayoutClipsToItsScaledRadius() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AutoLayout.init takes the scale from the activity's screen. At 2/3 px per design unit,
        // the attribute value 30 becomes 30 × 2/3 = 20 px.
        AutoLayout.init(activity);
        AutoRoundRelativeLayout layout = new AutoRoundRelativeLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.round_all, "30").build());
        // The layout is measured and placed at 120 × 60 px, so its outline has bounds to be
        // computed from.
        layout.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 120, 60);

        assertTrue(layout.getClipToOutline());
        Outline outline = new Outline();
        layout.getOutlineProvider().getOutline(layout, outline);
        // The 0.01 tolerance absorbs float rounding in the 2/3 scale.
        assertEquals(20f, outline.getRadius(), 0.01f);
    }

    @Test
    public void aStateListPicksTheGivenStateBeforeItsDefault() {
        Drawable normal = new ColorDrawable(0xFF2196F3);
        Drawable pressed = new ColorDrawable(0xFF0D47A1);
        // The builder starts from the default drawable and adds one pressed entry. The assertions
        // check that the pressed entry matches before the default.
        StateListDrawable list = StateListBuilder.of(normal)
                .addState(pressed, android.R.attr.state_pressed)
                .build();
        list.setState(new int[]{android.R.attr.state_pressed});
        assertSame(pressed, list.getCurrent());
        // An empty state array matches no added state, so the list falls back to the default
        // drawable.
        list.setState(new int[0]);
        assertSame(normal, list.getCurrent());
    }
}
