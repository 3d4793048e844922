package com.jalnoren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.webkit.WebView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.databinding.ViewUnifyActionbarBinding;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugin.PluginStart;
import com.jalnoren.utils.WebLinkUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.utils.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The unified H5 page: the portrait or landscape screen opens with the url, title and countdown,
 * and shows its title bar, whose back arrow steps back in web history; no activity or no url opens nothing.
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
    }

    @Test
    public void anOwnAdsWebLinkOpensThePageWithItsTitleBar() {
        // web pages open in a started app (else BaseActivity restarts the app first)
        PrivacyManager.setAgreed(true);
        AppModuleManager.get().initSDK();
        NetUtil.refreshNetActiveState();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what the ad SDK's web-page click hands on (AdManager.toWebView)
        WebLinkUtil.openUnifyWebView("Ad page", "https://h5.example/ad", "", "", "0", false, true, true, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(UnifyWebViewPortraitActivity.class, intent).setup().get();
        PluginStart.idle(10); // the screen's insets come in after the start (onNotchUpdate)

        ViewUnifyActionbarBinding bar = ViewUnifyActionbarBinding.bind((View) page.findViewById(R.id.ll_parent).getParent());
        assertEquals("Ad page", bar.tvTitle.getText().toString());
        MarginLayoutParams title = (MarginLayoutParams) bar.tvTitle.getLayoutParams();
        assertTrue(title.leftMargin > 0);
        assertEquals(title.leftMargin, title.rightMargin);
        // no countdown: the close button shows and closes the page
        assertEquals(View.VISIBLE, bar.ivClose.getVisibility());
        bar.rlCloseContainer.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(application = App.class, instrumentedPackages = "sandbox.unifyback") // fresh: no click lock left by another test
    public void theBackArrowStepsBackInTheCountdownAndTheCloseIconClosesAfterIt() {
        PrivacyManager.setAgreed(true);
        AppModuleManager.get().initSDK();
        NetUtil.refreshNetActiveState();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // an own ad's web link with a title and a 3 s countdown
        WebLinkUtil.openUnifyWebView("Ad page", "https://h5.example/ad", "", "", "0", false, true, true, 3);
        Activity page = Robolectric.buildActivity(UnifyWebViewPortraitActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        PluginStart.idle(10);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.rlContent)).getChildAt(0);
        // a link followed on the ad page; the shadow web view keeps the history the real one would
        shadowOf(web).pushEntryToHistory("https://h5.example/ad");
        web.loadUrl("https://h5.example/ad/next");
        shadowOf(web).pushEntryToHistory("https://h5.example/ad/next");
        ViewUnifyActionbarBinding bar = ViewUnifyActionbarBinding.bind((View) page.findViewById(R.id.ll_parent).getParent());

        tap(page, bar.ivBack);
        assertEquals("https://h5.example/ad", web.getUrl());
        assertFalse(page.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the countdown runs out
        tap(page, bar.ivClose);
        assertTrue(page.isFinishing());
    }

    /** A finger down and up at the view's centre, through the page's window. */
    private static void tap(Activity page, View view) {
        assertTrue(view.getWidth() > 0); // laid out
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noUrlOrNoActivityOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseUnifyWebViewActivity.launch(activity, true, "", "Title", false);
        BaseUnifyWebViewActivity.launch(null, true, "https://h5.example/a", "Title", false);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
