/*
 * Drives the agreement plug-in started by the app, using the bundled privacy summary page. One
 * test opens the page from a host activity, then checks the title activity that is started, its
 * title, the HTML loaded into its WebView, and the single result reported when it closes. Another
 * reads the parsed agreement text through an observer and checks that a missing asset ends in an
 * error. The third reads the JSON data extra of the privacy page's intent and compares the URL's
 * query parameters with the app info.
 */
package com.ralbetec.jalnoren.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugin.agreement.R;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitlePortraitActivity;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.module.agreement.IAgreementResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Agreement pages through the agreement plug-in the app starts (PluginAgreement → AgreementImpl):
 * the title page and the agreement text, both from the bundled offline copy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.pc")
public class AgreementPagesTest {

    /**
     * This is a bundled asset address, used by the first two tests.
     */
    private static final String SUMMARY = "file:///android_asset/web/privacy_summary.html";

    /**
     * Collects each emitted HTML string, then "error" or "done" markers, in order. The list is
     * returned without waiting, so the assertions only hold if the content is emitted before
     * parsingAgreementContent returns.
     */
    private static List<String> query(AgreementManager.Builder builder) {
        List<String> events = new ArrayList<>();
        AgreementManager.getBusiness().parsingAgreementContent(builder, new Observer<String>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(String html) { events.add(html); }
            public void onError(Throwable e) { events.add("error"); }
            public void onComplete() { events.add("done"); }
        });
        return events;
    }

    @Test
    public void bundledPageOpensOnTheTitleScreenAndBackCloses() {
        PrivacyManager.setAgreed(true);
        // Registered by hand so that the activities built below are reported to ActivityTracker.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // show returns true and starts the title activity from the host. The started intent is
        // read back from the host's shadow and reused to build the page.
        assertTrue(AgreementManager.get().showAgreementByPath(SUMMARY).setTitle("Summary").show(host,
                new IAgreementResult() {
                    public void onResult(boolean requiredLoadAd) { results.add("result " + requiredLoadAd); }
                    public void onExitApp() { results.add("exit"); }
                }));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AgreementTitlePortraitActivity.class.getName(), intent.getComponent().getClassName());

        AgreementTitlePortraitActivity page =
                Robolectric.buildActivity(AgreementTitlePortraitActivity.class, intent).setup().get();
        // Running the main looper for 200 ms lets posted page work finish before the title and
        // WebView are read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("Summary", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The page hands its HTML to loadDataWithBaseURL. The placeholder check shows the
        // template's {$app_version$} was replaced first.
        String html = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Privacy Policy Summary"));
        assertFalse("placeholders are filled", html.contains("{$app_version$}"));
        // A back press only marks the page as finishing. The single "result false" expected after
        // the extra finish() shows the caller is not told twice.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // the caller hears the page has ended, once
        page.finish();
        assertEquals(List.of("result false"), results);
    }

    @Test
    public void agreementTextIsTheFilledTemplateAndAMissingPageIsAnError() {
        // A readable page gives exactly two events: the filled HTML, then "done".
        List<String> events = query(AgreementManager.get().showAgreementByPath(SUMMARY));
        assertEquals(2, events.size());
        assertTrue(events.get(0).contains("Privacy Policy Summary"));
        assertFalse(events.get(0).contains("{$app_version$}"));
        assertEquals("done", events.get(1));

        // A missing asset gives "error" and then still "done", so onComplete follows onError here.
        assertEquals(List.of("error", "done"),
                query(AgreementManager.get().showAgreementByPath("file:///android_asset/web/none.html")));
    }

    /** The app's channel, version and id reach the privacy page's address under the agreement plug-in's keys. */
    @Test
    public void privacyPageAddressCarriesTheAppInfoThePluginGaveAtStart() {
        // The started activity carries a JSON string under "data" whose "url" holds the app info.
        // The mapping is channel id to sign, app version to company, and app id to caseNumber.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AgreementManager.getBusiness().toPrivacyAgreementV(host));
        String data = shadowOf(host).getNextStartedActivity().getStringExtra("data");
        Uri url = Uri.parse(JsonParser.parseString(data).getAsJsonObject().get("url").getAsString());
        App app = App.getAppInfo();
        assertEquals(app.getChannelId(), url.getQueryParameter("sign"));
        assertEquals(app.getAppVersion(), url.getQueryParameter("company"));
        assertEquals(app.getAppId(), url.getQueryParameter("caseNumber"));
    }
}
