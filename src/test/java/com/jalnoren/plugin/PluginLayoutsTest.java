package com.jalnoren.plugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;

import com.jalnoren.plugin.markettip.databinding.MarketTipsActivityLayoutMainBinding;
import com.jalnoren.plugin.rate.databinding.LayoutMagicViewForeignRateGuideBinding;
import com.jalnoren.plugin.shutdown.databinding.ActivityExitWemediaLandscapeBinding;
import com.jalnoren.plugin.shutdown.databinding.ActivityExitWemediaPortraitBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The layouts of the exit screen, the rate guide and the market tip hold every view their
 * checked-in bindings require (bind throws on a missing one).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginLayoutsTest {

    @Test
    public void screensBindTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ActivityExitWemediaLandscapeBinding exit = ActivityExitWemediaLandscapeBinding.inflate(inflater);
        // BBWeMediaExitActivity starts the pointing hand as an AnimationDrawable.
        assertTrue(exit.ivGuideFingers.getDrawable() instanceof AnimationDrawable);
        assertNotNull(ActivityExitWemediaPortraitBinding.inflate(inflater).rlClose);
        assertNotNull(LayoutMagicViewForeignRateGuideBinding.inflate(inflater).rateStar4);
        assertNotNull(MarketTipsActivityLayoutMainBinding.inflate(inflater).portraitStub);
    }
}
