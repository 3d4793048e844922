/*
 * Checks that ViewSizeRulesHelp.setViewRadius gives the view a hardware layer when its flag is
 * true and a software layer when it is false. Both calls use the same view, so the second call
 * overrides the first.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rounded ad views: the layer asked for is the layer the view gets. */
@RunWith(RobolectricTestRunner.class)
public class ViewSizeRulesHelpTest {

    @Test
    public void aRoundedViewGetsTheLayerAskedFor() {
        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());

        ViewSizeRulesHelp.INSTANCE.setViewRadius(view, 16f, true);
        assertEquals(View.LAYER_TYPE_HARDWARE, view.getLayerType());
        ViewSizeRulesHelp.INSTANCE.setViewRadius(view, 16f, false);
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
    }
}
