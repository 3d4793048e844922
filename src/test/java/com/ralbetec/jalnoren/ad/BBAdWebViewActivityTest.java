package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.activity.BBAdWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job: the ad web page - opened from an ad, loads its page, hands the page its extras, other schemes leave the app. */
@RunWith(RobolectricTestRunner.class)
public class BBAdWebViewActivityTest {

    @Test
    public void adPageLoadsTheUrlAndSendsOtherSchemesToTheSystem() {
        Application app = RuntimeEnvironment.getApplication();
        BBAdPlatform.getInstance().init(app, new AdConfig());
        BBAdWebViewActivity.openWeb(app, "https://www.example.com/ad", "{\"from\":\"banner\"}");
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(BBAdWebViewActivity.class.getName(), started.getComponent().getClassName());

        BBAdWebViewActivity activity = Robolectric.buildActivity(BBAdWebViewActivity.class, started).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.example.com/ad", Shadows.shadowOf(webView).getLastLoadedUrl());
        assertEquals("{\"from\":\"banner\"}", activity.getExtras());

        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/next"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.game"));
        Intent market = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.game"), market.getData());
    }
}
