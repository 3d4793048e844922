package com.jalnoren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;

import com.jalnoren.databinding.ViewUnifyActionbarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The unified H5 page: the portrait or landscape screen opens with the url, title and countdown;
 * no activity or no url opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifyWebViewTest {

    @Test
    public void opensThePageOfTheOrientationWithItsUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseUnifyWebViewActivity.launchWithCountdown(activity, true, "https://h5.example/a", "Title", true, 5);
        Intent portrait = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnifyWebViewPortraitActivity.class.getName(), portrait.getComponent().getClassName());
        assertEquals("https://h5.example/a", portrait.getStringExtra("URL_KEY"));
        assertEquals("Title", portrait.getStringExtra(BaseUnifyWebViewActivity.EXTRA_KEY_TITLE));
        assertTrue(portrait.getBooleanExtra(BaseUnifyWebViewActivity.EXTRA_IS_SHOW_TITLE, false));
        assertEquals(5, portrait.getIntExtra(BaseUnifyWebViewActivity.EXTRA_KEY_COUNTDOWN, 0));

        BaseUnifyWebViewActivity.launch(activity, false, "https://h5.example/b", "", false);
        Intent landscape = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnifyWebViewLandscapeActivity.class.getName(), landscape.getComponent().getClassName());
        assertFalse(landscape.getBooleanExtra(BaseUnifyWebViewActivity.EXTRA_IS_SHOW_TITLE, true));
        assertEquals(0, landscape.getIntExtra(BaseUnifyWebViewActivity.EXTRA_KEY_COUNTDOWN, -1));
        // the title bar the page shows holds every view the page looks up
        assertNotNull(ViewUnifyActionbarBinding.inflate(LayoutInflater.from(activity)).rlCloseContainer);
    }

    @Test
    public void noUrlOrNoActivityOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseUnifyWebViewActivity.launch(activity, true, "", "Title", false);
        BaseUnifyWebViewActivity.launch(null, true, "https://h5.example/a", "Title", false);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
