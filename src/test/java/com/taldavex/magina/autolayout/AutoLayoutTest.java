/*
 * Robolectric tests on a 1280 x 720 landscape mdpi screen that turn design units into pixel sizes.
 * Every test starts from a fresh activity that setUp has initialised with the default design. The
 * tests then build layout params, views, text views or drawables from attribute sets made by attrs
 * and check the pixel values. Two tests change the setup: one switches the activity to another
 * design, and one runs on a portrait screen instead.
 */
package com.taldavex.magina.autolayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.R;
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Design units to pixels on a 1280 x 720 landscape screen: the default design (1920 x 1080) gives
 * 2/3 px per unit; an activity design of 960 x 540 gives 4/3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AutoLayoutTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Each test gets its own activity, initialised before any view is made. A test that wants
        // another design calls init again afterwards.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoLayout.init(activity);
    }

    /**
     * Takes name and value pairs, so an odd number of strings throws at pairs[i + 1]. layout_width
     * and layout_height are always added because Android's LayoutParams built from attributes
     * refuse a set without them.
     */
    private static AttributeSet attrs(String... pairs) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content");
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute(attrId(pairs[i]), pairs[i + 1]);
        }
        return builder.build();
    }

    /**
     * Maps the short names used here to the library's attribute ids. An unknown name throws, so a
     * typo fails the test instead of silently adding nothing.
     */
    private static int attrId(String name) {
        switch (name) {
            case "auto_width": return R.attr.auto_width;
            case "auto_height": return R.attr.auto_height;
            case "auto_margin_left": return R.attr.auto_margin_left;
            case "auto_padding_top": return R.attr.auto_padding_top;
            case "auto_scale_all": return R.attr.auto_scale_all;
            case "auto_text_size": return R.attr.auto_text_size;
            default: throw new IllegalArgumentException(name);
        }
    }

    @Test
    public void childSizeAndMarginsScaleFromTheDefaultDesign() {
        AutoRelativeLayout parent = new AutoRelativeLayout(activity);
        RelativeLayout.LayoutParams params = parent.generateLayoutParams(
                attrs("auto_width", "300", "auto_height", "150", "auto_margin_left", "30"));

        // At 2/3 px per unit, 300, 150 and 30 units give 200, 100 and 20 px.
        assertEquals(200, params.width);
        assertEquals(100, params.height);
        assertEquals(20, params.leftMargin);
    }

    @Test
    public void activityDesignAndScaleKeyChangeTheUnit() {
        // Moves this activity to the 960 x 540 design, so the unit becomes 1280 / 960 = 4/3 px and
        // a padding of 30 becomes 40.
        AutoLayout.init(activity, 540, 960);
        AutoRelativeLayout parent = new AutoRelativeLayout(activity, attrs("auto_padding_top", "30"));

        assertEquals(40, parent.getPaddingTop());
        RelativeLayout.LayoutParams params = parent.generateLayoutParams(
                attrs("auto_width", "300", "auto_scale_all", "2x"));
        // The scale key 2x makes the unit twice as large for this child, so 300 × 4/3 × 2 = 800.
        assertEquals(800, params.width);
        // the child is told the parent's design, and a later refresh keeps the same info
        assertSame(AutoLayout.getAutoLayoutInfo(activity),
                ((AutoRelativeLayout.LayoutParams) params).resolveAutoBean(parent));
    }

    @Test
    public void textSizeIsInDesignUnits() {
        AutoTextView text = new AutoTextView(activity, attrs("auto_text_size", "36"));

        // 36 units × 2/3 = 24 px. setUnitTextSize also takes units, so 60 gives 40 px.
        assertEquals(24f, text.getTextSize(), 0f);
        text.setUnitTextSize(60);
        assertEquals(40f, text.getTextSize(), 0f);
    }

    @Test
    public void sizesSetInCodeAndDrawablesUseTheSameUnit() {
        View view = new View(activity);
        view.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        // The 300 and 15 given here come out as a 200 px width and a 10 px left margin, and the 0
        // height stays 0.
        AutoLayoutCompat.setRelativeSizeAndMargins(view, 300f, 0f, 15f, 0f, 0f, 0f, null);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(200, params.width);
        assertEquals(0, params.height);
        assertEquals(10, params.leftMargin);

        // The drawable built for the view uses the same unit, so a radius of 30 gives 20 px.
        GradientDrawable drawable = GradientShapeBuilder.forView(view).cornerRadius(30f).build();
        assertEquals(20f, drawable.getCornerRadius(), 0f);
    }

    @Test
    public void nonZeroSizesNeverRoundToNothing() {
        // Values of ±0.3 round away from zero to ±1, so a non-zero size never vanishes. 0 stays 0
        // and 2.5 rounds up to 3.
        assertEquals(1, AutoLayoutCompat.roundToPixels(0.3f));
        assertEquals(-1, AutoLayoutCompat.roundToPixels(-0.3f));
        assertEquals(0, AutoLayoutCompat.roundToPixels(0f));
        assertEquals(3, AutoLayoutCompat.roundToPixels(2.5f));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void landscapeDesignTurnsOnAPortraitScreen() {
        // On a 360 x 640 portrait screen the default design is swapped to 1080 wide by 1920 tall,
        // so one unit is 360 / 1080 = 1/3 px.
        AutoLayoutInfo info = AutoLayout.getAutoLayoutInfo(activity);

        assertEquals(1080, info.getWidth());
        assertEquals(1920, info.getHeight());
        assertEquals(1f / 3f, info.getScale(), 1e-6f);
        assertEquals(AutoLayout.Orientation.PORTRAIT, info.orientation());
        // A numeric key multiplies the unit (2 × 1/3), while a key that can't be read falls back
        // to the base scale.
        assertEquals(2f / 3f, info.getScale("2"), 1e-6f);
        assertEquals(1f / 3f, info.getScale("bad"), 1e-6f);
    }

    @Test
    public void textSizeAttributeIsNotScaledTwice() {
        AutoTextView text = new AutoTextView(activity);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
        // The result is 30 × 2/3 = 20 px from the units alone. The 10 px set just before plays no
        // part, so it is not scaled again.
        AutoLayoutCompat.setTextSize(text, 30, null);
        assertEquals(20f, text.getTextSize(), 0f);
    }
}
