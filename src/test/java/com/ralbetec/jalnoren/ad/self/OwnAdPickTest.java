/*
 * Runs own-ad native loads end to end under Robolectric. ownAd builds one ad record that is in
 * date for a minute either side of now and has a single image, and ownParam wraps a list of these
 * in a unit and runs the date check on it. loadAndWait then hands the param to the SDK and pumps
 * the main looper until the listener records an event. Each test inits ModuleManager and the
 * platform before loading, then asserts on the recorded events or on the WebView held by the
 * loaded ad. The events and loaded fields are per instance, so JUnit's new instance per test keeps
 * runs apart.
 */
package com.ralbetec.jalnoren.ad.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfigList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: own ads - of the ads within their dates and caps, the highest bid is loaded with its material. */
@RunWith(RobolectricTestRunner.class)
public class OwnAdPickTest {
    /**
     * A thread-safe list lets listener callbacks add entries while the wait loop in loadAndWait
     * reads isEmpty from the test thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Set only by onLoad and otherwise left null, so the WebView test dereferences it only after a
     * successful load.
     */
    private BAdInfo loaded;

    /**
     * The tests pass a viewCap of 0 for ads meant to stay showable, and 1 with one recorded show
     * for an ad meant to be capped.
     */
    public static AdPlacement.AdUnit.AdOwnData ownAd(int id, float price, int viewCap) {
        long now = System.currentTimeMillis();
        AdPlacement.AdUnit.AdOwnData data = new AdPlacement.AdUnit.AdOwnData();
        data.adID = id;
        data.biddingPrice = price;
        data.deviceViewCount = viewCap;
        data.materialType = 1;
        data.showType = 1;
        data.audioLink = "";
        // The date window spans the load, so the ad counts as in date unless a test moves endDate
        // into the past.
        data.startDate = now - 60_000;
        data.endDate = now + 60_000;
        AdOwnMaterialConfig material = new AdOwnMaterialConfig();
        // The URL embeds the id, so an assertion can tell which ad won; for example, id 102 yields
        // own-102.png.
        material.materialUrl = "https://cdn.example/own-" + id + ".png";
        AdOwnMaterialConfigList materials = new AdOwnMaterialConfigList();
        materials.list = Collections.singletonList(material);
        // The material list is stored as a JSON string, and landscape reuses it, so either
        // orientation yields the same image.
        data.materialVerticalConfig = JsonUtil.toJson(materials);
        data.materialLandscapeConfig = data.materialVerticalConfig;
        return data;
    }

    /** The native param of placement 7 with an own unit of these ads, their dates checked as the waterfall does. */
    static AdParam.Native ownParam(Application app, List<AdPlacement.AdUnit.AdOwnData> ads) {
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setUnitId("own-unit");
        unit.setAdOwnDataList(ads);
        // The placement id "7" here must match setPlacementId below and the saveOwnAdShow call in
        // the first test, or caps and dates are looked up under another key.
        OwnAdLimitManager.getInstance().chooseOwnAdInValidDate(app, "7", unit);
        AdParam.Native param = new AdParam.Native();
        param.setAdProviderType(AdProviderType.OWN);
        param.setAppId("own-app");
        param.setAdUnitId("own-unit");
        param.setPlacementId("7");
        // The unit is serialized after the date check, so whatever chooseOwnAdInValidDate changed
        // on it is carried in the own data.
        param.setOwnData(JsonUtil.toJson(unit));
        return param;
    }

    /** Loads the native ad through the ad SDK and waits up to 10 s for its first answer. */
    private void loadAndWait(Application app, AdParam.Native param) throws InterruptedException {
        BBAdPlatform.getInstance().loadNative(app, param, new IAdListener.NativeListener() {
            @Override public int getAdFormat() { return 5; }
            @Override public void onFail(AdProviderType t, int code, String msg) { events.add("fail:" + msg); }
            @Override public void onFailAll(int code, String msg) { }
            @Override public void setAdEventListener(BaseAdEventListener l) { }
            @Override public void onRequest(AdProviderType t) { }
            @Override public void onRequestFail(AdProviderType t, int code, String msg) { events.add("requestFail:" + msg); }
            @Override public void onRenderFail(AdProviderType t, BAdInfo i, int code, String msg) { }
            @Override public void onLoad(AdProviderType t, BAdInfo i) {
                loaded = i;
                events.add("load:" + i.getAdNativeBean().getAdId() + ":" + i.getAdNativeBean().getContent().getImgList());
            }
            @Override public void onClick(AdProviderType t, BAdInfo i) { }
            @Override public void onShow(AdProviderType t, BAdInfo i) { }
            @Override public void onClose(AdProviderType t, BAdInfo i) { }
            @Override public void onClickAnalysis(AdProviderType t, BAdInfo i) { }
            @Override public void onRecordOperatingProcessTime(int code, String name, String value) { }
        });

        // The wait ends on the first event of any kind, so a fail or requestFail entry ends it as
        // soon as a load does, and the assertion then shows which one came.
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            // Robolectric's paused main looper runs posted tasks only when idled; the sleep gives
            // background work time between passes.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void highestBidWithinDatesAndCapsIsLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.init(app);
        BBAdPlatform.getInstance().init(app, new AdConfig());
        // Bid trace: 101 bids 1, expired 104 bids 9, capped 103 bids 8, and 102 bids 5. With 104
        // out of date and 103 at its cap, 102 is the highest remaining bid.
        AdPlacement.AdUnit.AdOwnData expired = ownAd(104, 9f, 0);
        expired.endDate = System.currentTimeMillis() - 1;
        AdPlacement.AdUnit.AdOwnData capped = ownAd(103, 8f, 1);
        // One recorded show for ad 103 on placement 7 meets its cap of 1.
        OwnAdLimitManager.getInstance().saveOwnAdShow(app, "7", 103);
        AdParam.Native param = ownParam(app, Arrays.asList(ownAd(101, 1f, 0), expired, capped, ownAd(102, 5f, 0)));
        loadAndWait(app, param);
        assertEquals(List.of("load:102:[https://cdn.example/own-102.png]"), events);
    }

    @Test
    public void aUnitWhoseRefreshIntervalHasAFractionStillLoadsItsAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.init(app);
        BBAdPlatform.getInstance().init(app, new AdConfig());
        AdParam.Native param = ownParam(app, Collections.singletonList(ownAd(201, 1f, 0)));
        // the config server's unit refreshes every 1.5 s
        param.setOwnData(param.getOwnData().replace("\"refreshInterval\":0", "\"refreshInterval\":1.5"));
        loadAndWait(app, param);
        assertEquals(List.of("load:201:[https://cdn.example/own-201.png]"), events);
    }

    @Test
    public void aPreloadedAdPageTheUserLetsPastTheCertificateWarningIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.android.webview";
        webViewPackage.applicationInfo = new ApplicationInfo();
        webViewPackage.applicationInfo.packageName = webViewPackage.packageName;
        // A WebView package is registered with the shadow package manager and with ShadowWebView,
        // so code that asks for the current WebView package gets one.
        Shadows.shadowOf(app.getPackageManager()).installPackage(webViewPackage);
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        ModuleManager.init(app);
        BBAdPlatform.getInstance().init(app, new AdConfig());
        // an own ad that opens its page in the app, the page loaded ahead of the show
        AdPlacement.AdUnit.AdOwnData page = ownAd(501, 1f, 0);
        page.selfConfigValue = "{\"picType\":4}";
        page.invokeTypeCode = "OpenWeb";
        // This link is the URL that the preloaded WebView must have loaded, as checked after the
        // load.
        page.adConfig = "{\"link\":\"https://page.example/own-501\"}";
        AdParam.Native param = ownParam(app, Collections.singletonList(page));
        // With preload on, the WebView is created and pointed at the link during loadAndWait,
        // before any show.
        param.setPreLoadWeb(true);
        loadAndWait(app, param);
        WebView webView = loaded.getAdNativeBean().getContent().getWebView();
        assertEquals("https://page.example/own-501", Shadows.shadowOf(webView).getLastLoadedUrl());

        // A one-element array gives the anonymous handler a flag it can set, since captured locals
        // must be effectively final.
        boolean[] proceeded = new boolean[1];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { proceeded[0] = true; }
        };
        // The certificate's validity window has already passed, which matches the SSL_EXPIRED
        // code.
        SslError expired = new SslError(SslError.SSL_EXPIRED,
                new SslCertificate("page.example", "Example CA", "20200101000000Z", "20210101000000Z"),
                "https://page.example/own-501");
        // The client the SDK installed on the WebView is called directly, as WebView would call it
        // on a certificate failure.
        Shadows.shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, expired);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // This returns the last dialog shown; if no warning was posted, it is null and getButton
        // throws.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the user goes on
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The handler's proceed ran only through the dialog's positive button, and the ad still
        // holds the same, undestroyed WebView.
        assertTrue(proceeded[0]);
        assertSame("the ad keeps its page", webView, loaded.getAdNativeBean().getContent().getWebView());
        assertFalse("the page is not destroyed", Shadows.shadowOf(webView).wasDestroyCalled());
    }
}
