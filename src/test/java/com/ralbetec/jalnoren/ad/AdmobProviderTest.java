/*
 * Checks the provider lookup and one interstitial load through the AdMob provider on a Robolectric
 * application. The first test asks AdProviderLoader for the ADMOB and A4G types and expects an
 * AdmobProvider for both. The second sets a global listener on the AdConfig before init, then
 * loads an interstitial through BBAdPlatform. It pumps the main looper until the per-call listener
 * reports a failure, then compares the order of events seen by both listeners.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.jalnoren.ad.admob.AdmobProvider;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Jobs: load and show through a provider named in the manifest (AdMob, whose SDK stand-in has no fill). */
@RunWith(RobolectricTestRunner.class)
public class AdmobProviderTest {

    @Test
    public void manifestNamesTheProviderAndAdmobKeyServesItsResellers() {
        Application app = RuntimeEnvironment.getApplication();
        // Both provider types must resolve to the same provider class, so a change to the loader's
        // mapping for either one fails here.
        assertTrue(AdProviderLoader.loadAdProvider(app, AdProviderType.ADMOB) instanceof AdmobProvider);
        assertTrue(AdProviderLoader.loadAdProvider(app, AdProviderType.A4G) instanceof AdmobProvider);
    }

    @Test
    public void interstitialWithoutFillReachesTheListenerAsRequestFailThenFail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig config = new AdConfig();
        List<String> allEvents = new ArrayList<>();
        // The global listener goes on the config before init, so the platform starts with it. It
        // records only request, requestFail and load, so its string shows which of those the
        // platform forwards.
        config.setAllAdListener(new IAdListener.AllAdListener() {
            @Override public void onRequestFail(AdParam.Base p, com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit u, int code, String msg) { allEvents.add("requestFail:" + code); }
            @Override public void onRenderFail(AdParam.Base p, com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit u, int code, String msg) { }
            @Override public void onLoad(AdParam.Base p, com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit u, List<com.ralbetec.jalnoren.ad.core.bean.AdNativeBean> l, long t) { allEvents.add("load"); }
            @Override public void onClick(AdParam.Base p, com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit u) { }
            @Override public void onShow(AdParam.Base p, com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit u) { }
            @Override public void onRequest(AdParam.Base p, com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit u) { allEvents.add("request"); }
        });
        BBAdPlatform.getInstance().init(app, config);

        AdParam.Interstitial param = new AdParam.Interstitial();
        // The provider type selects AdmobProvider, and placement "2" ties the load to a placement.
        param.setAdProviderType(AdProviderType.ADMOB);
        param.setAppId("ca-app-pub-0000000000000000~0000000000");
        param.setAdUnitId("interstitial-unit");
        param.setPlacementId("2");

        List<String> events = new ArrayList<>();
        // Each event records the provider type and the code, so the expected string also checks
        // that every callback names ADMOB.
        BBAdPlatform.getInstance().loadInterstitial(app, param, new IAdListener.InterstitialListener() {
            @Override public void onFail(AdProviderType t, int code, String msg) { events.add("fail:" + t + ":" + code); }
            @Override public void onFailAll(int code, String msg) { }
            @Override public void setAdEventListener(BaseAdEventListener l) { }
            @Override public void onRequest(AdProviderType t) { events.add("request:" + t); }
            @Override public void onRequestFail(AdProviderType t, int code, String msg) { events.add("requestFail:" + t + ":" + code); }
            @Override public void onRenderFail(AdProviderType t, BAdInfo i, int code, String msg) { events.add("renderFail"); }
            @Override public void onLoad(AdProviderType t, BAdInfo i) { events.add("load"); }
            @Override public void onClick(AdProviderType t, BAdInfo i) { }
            @Override public void onShow(AdProviderType t, BAdInfo i) { }
            @Override public void onClose(AdProviderType t, BAdInfo i) { }
            @Override public void onClickAnalysis(AdProviderType t, BAdInfo i) { }
            @Override public void onRecordOperatingProcessTime(int code, String name, String value) { }
        });

        // Loading finishes asynchronously, so the loop idles the main looper every 20 ms until a
        // "fail:" event arrives or 10 seconds pass. The search is case-sensitive, so
        // "requestFail:" does not end the loop early.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !events.toString().contains("fail:")) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The expected order is request, then requestFail with code 3, then fail with the same
        // code. The global listener sees request and requestFail but never load.
        assertEquals("[request:ADMOB, requestFail:ADMOB:3, fail:ADMOB:3]", events.toString());
        assertEquals("[request, requestFail:3]", allEvents.toString());
    }
}
