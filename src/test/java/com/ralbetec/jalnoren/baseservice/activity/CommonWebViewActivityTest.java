/*
 * Opens CommonWebViewActivity through its builder from a plain activity, takes the Intent that
 * Robolectric recorded, and builds the page from it. The checks read the WebView shadow for the
 * last loaded URL, the JS interface and the chrome client. Others read the title view, advance the
 * main-looper clock to reach the load timeout, or read system UI flags from the decor view. The
 * full App class serves as the test application.
 */
package com.ralbetec.jalnoren.baseservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.utils.BaseWebViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * H5 page: the builder opens the web page with its URL and title, and the page gets the JS bridge;
 * its screen base hides the system bars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsweb")
public class CommonWebViewActivityTest {

    /**
     * Searches the view tree depth first and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensThePageWithTitleAndBridge() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonWebViewActivity.toActivity(true, "https://h5.example/page").showTitle(true, "活动").startActivity(from);
        // startActivity only records an Intent under Robolectric, so the page is built from that
        // Intent next.
        Intent intent = shadowOf(from).getNextStartedActivity();

        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals("https://h5.example/page", shadowOf(webView).getLastLoadedUrl());
        // The JS bridge must be registered under the name that BaseWebViewUtil reports.
        assertNotNull(shadowOf(webView).getJavascriptInterface(BaseWebViewUtil.getJsInterfaceName()));
        assertEquals("活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void thePageTitleIsShownWhenOnlyTheBackButtonWasAsked() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Only the back button is asked for, so any title has to come from the page itself.
        CommonWebViewActivity.toActivity(true, "https://h5.example/page").showBack().startActivity(from);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());

        // Feeds in a title as the web view reports one, and the chrome client must then show it in
        // tv_title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Spring sale");
        TextView title = page.findViewById(R.id.tv_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Spring sale", title.getText().toString());
    }

    @Test
    public void aPageThatNeverFinishesLoadingTimesOutToTheErrorScreen() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonWebViewActivity.toActivity(true, "https://h5.example/page").showTitle(true, "活动").startActivity(from);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        // the error screen hides the title bar
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertFalse(page.findViewById(R.id.tv_title).isShown());
    }

    @Test
    public void theScreenBaseRunsFullScreen() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonWebViewActivity.toActivity(true, "https://h5.example/page").startActivity(from);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        int flags = page.getWindow().getDecorView().getSystemUiVisibility();
        // Masking with these three flags ignores any other flags on the decor view, while still
        // requiring all three to be set.
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(hidden, flags & hidden);
    }
}
