/*
 * Each test runs loadInterstitial, which inits offline so the bundled config is used and waits for
 * it. It then restores the saved network, loads placement 21 as an interstitial and waits for a
 * failure. Events from both the config listener and the interstitial listener go into one list in
 * arrival order, so the assertions check the whole sequence. await polls that list by prefix with
 * a 15 s limit, pumping the main looper between checks.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Jobs: load and show a format through the strategy waterfall (placement from the bundled config,
 * AdMob stand-in without fill); the limit-third-party setting leaves the placement no source.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFormatLoadTest {
    /**
     * Both listeners append to this list, so its order shows that the config arrived before the
     * load outcome.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void startActivity() {
        // A fresh started activity is made before each test, since load and show both take an
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void await(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // Matching is by prefix, so "fail:" returns on any error code, while a full code such as
        // "fail:" plus noAvailableAd waits for that one.
        while (events.stream().noneMatch(e -> e.startsWith(prefix)) && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private BInterstitial loadInterstitial(AdConfig config) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored once the config has been taken
        // from the bundle.
        NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        BBAdPlatformStrategy.init(app, config);
        BBAdPlatformStrategy.getAds(app, new BAdConfigsListener() {
            @Override
            public void success(Map<Integer, BPlacementConfig> configs, Map<Integer, AdPlacement> placements) {
                events.add("configs");
            }

            @Override
            public void onFail(AdError adError) {
                events.add("configsFail");
            }
        });
        // The prefix "configs" also matches "configsFail", so the wait ends on either outcome, and
        // the assertions then tell which one came.
        await("configs");
        // The network is back for the ad load itself, so the failure comes from the waterfall and
        // not from being offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);

        BInterstitial interstitial = new BInterstitial();
        interstitial.setParam(new AdParam.Interstitial());
        // Placement 21 is one of the two placements in the bundled config.
        interstitial.setAdPlacementId(21);
        interstitial.setListener(new BInterstitialListener() {
            @Override public void onLoad(BAdInfo adInfo) { events.add("load"); }
            @Override public void onShow(BAdInfo adInfo) { events.add("show"); }
            @Override public void onClick(BAdInfo adInfo) { events.add("click"); }
            @Override public void onClose(BAdInfo adInfo) { events.add("close"); }
            @Override public void onFail(AdError error) { events.add("fail:" + error.getCode()); }
        });
        interstitial.load(activity);
        // A load event would not end this wait; it only returns on a failure or after 15 s.
        await("fail:");
        return interstitial;
    }

    @Test
    public void interstitialWithoutFillFromItsOnlyNetworkFailsAndCannotShow() throws Exception {
        BInterstitial interstitial = loadInterstitial(new AdConfig());
        assertEquals(List.of("configs", "fail:" + ErrorCode.noADError), events);

        // With no loaded ad, show returns false and reports noAvailableAd through onFail later,
        // which the next await waits for.
        assertFalse(interstitial.show(activity));
        await("fail:" + ErrorCode.noAvailableAd);
        assertEquals(List.of("configs", "fail:" + ErrorCode.noADError, "fail:" + ErrorCode.noAvailableAd), events);
    }

    @Test
    public void withThirdPartyAdsLimitedThePlacementHasNoSourceToLoad() throws Exception {
        AdConfig config = new AdConfig();
        // With third-party ads limited, placement 21 ends up with no source, so the load fails
        // with noAdsourceConfig instead of noADError.
        config.setLimitThirdAd(true);
        loadInterstitial(config);
        assertEquals(List.of("configs", "fail:" + ErrorCode.noAdsourceConfig), events);
    }
}
