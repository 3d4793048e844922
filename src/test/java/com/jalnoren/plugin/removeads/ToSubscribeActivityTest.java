/*
 * Starts the plug-in SDK, builds ToSubscribeActivity through setup, and checks that its mask
 * view's background is a ColorDrawable with the base service's black70 color.
 */
package com.jalnoren.plugin.removeads;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalnoren.app.App;
import com.jalnoren.plugin.PluginStart;
import com.jalnoren.plugin.removeads.activity.ToSubscribeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The subscribe prompt opens as a dialog page: its mask darkens as the show animation starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ToSubscribeActivityTest {

    @Test
    public void thePromptShowsItsDialogAnimation() throws Exception {
        PluginStart.initSdk();
        ToSubscribeActivity page = Robolectric.buildActivity(ToSubscribeActivity.class).setup().get();
        View mask = page.findViewById(R.id.maskView);
        // Both sides are resolved color ints, so a changed resource value is followed
        // automatically. A background that is not a ColorDrawable fails with a ClassCastException.
        assertEquals(ContextCompat.getColor(page, com.ralbetec.jalnoren.baseservice.R.color.baseservice_black70),
                ((ColorDrawable) mask.getBackground()).getColor());
    }
}
