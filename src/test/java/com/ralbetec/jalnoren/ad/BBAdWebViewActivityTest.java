/*
 * Drives BBAdWebViewActivity end to end on Robolectric. openWeb starts the activity, the started
 * intent is fed to an activity controller, and the WebView, found as the first child of the
 * content view, is inspected through its shadow. The first test checks the loaded URL, the extras
 * string and how the WebViewClient routes https and other links. The second feeds an SSL error and
 * answers the resulting dialog by cancelling it.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** Job: the ad web page - opened from an ad, loads its page, hands the page its extras, other schemes leave the app. */
@RunWith(RobolectricTestRunner.class)
public class BBAdWebViewActivityTest {

    @Test
    public void adPageLoadsTheUrlAndSendsOtherSchemesToTheSystem() {
        Application app = RuntimeEnvironment.getApplication();
        BBAdPlatform.getInstance().init(app, new AdConfig());
        BBAdWebViewActivity.openWeb(app, "https://www.example.com/ad", "{\"from\":\"banner\"}");
        // openWeb only starts an activity, so the intent is taken from the application shadow and
        // must name BBAdWebViewActivity.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(BBAdWebViewActivity.class.getName(), started.getComponent().getClassName());

        // setup runs create, start and resume, so the page has been loaded by the next line.
        BBAdWebViewActivity activity = Robolectric.buildActivity(BBAdWebViewActivity.class, started).setup().get();
        // The WebView is expected as the first child of the content view; a layout that wrapped it
        // would make this cast fail.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.example.com/ad", Shadows.shadowOf(webView).getLastLoadedUrl());
        assertEquals("{\"from\":\"banner\"}", activity.getExtras());

        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        // An https link returns false, so the WebView loads it itself. A market: link returns true
        // and is sent on as an intent carrying the same URI.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/next"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.game"));
        Intent market = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.game"), market.getData());
    }

    @Test
    public void backingOutOfTheCertificateWarningCancelsTheLoadAndClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        BBAdPlatform.getInstance().init(app, new AdConfig());
        // Extras are null here, so the page must also open without them.
        BBAdWebViewActivity.openWeb(app, "https://www.example.com/ad", null);
        BBAdWebViewActivity activity = Robolectric.buildActivity(BBAdWebViewActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // answered[0] records proceed and answered[1] records cancel, so the asserts can tell
        // which one the activity called.
        boolean[] answered = new boolean[2];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answered[0] = true; }
            @Override public void cancel() { answered[1] = true; }
        };
        // An expiry error reported for the page's own URL.
        SslError expired = new SslError(SslError.SSL_EXPIRED,
                new SslCertificate("www.example.com", "Example CA", "20200101000000Z", "20210101000000Z"),
                "https://www.example.com/ad");

        Shadows.shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, expired);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        warning.cancel(); // the user presses back on the warning
        // Idling the main looper lets the dialog's cancel handling run before the asserts.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // Backing out must not proceed with the certificate: the handler is cancelled and the
        // activity finishes.
        assertFalse(answered[0]);
        assertTrue("the page load is cancelled", answered[1]);
        assertTrue("the blank page is closed", activity.isFinishing());
    }
}
