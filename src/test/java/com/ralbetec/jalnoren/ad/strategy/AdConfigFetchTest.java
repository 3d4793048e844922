/*
 * Fetches placement configs through the strategy API with no active network. The listener records
 * each success's config map, or null on failure, into delivered, and awaitDelivery pumps the main
 * looper until the first delivery or for at most 10 s. Each test calls start, which clears the
 * network and then inits, before asking for ads, so both init and the fetch see the device as
 * offline.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs: init the ad SDK and fetch the placement config (bundled default offline), behind the VIP gate. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigFetchTest {
    /**
     * A null entry marks a failure, so a test reading get(0) as a map throws rather than passes
     * when the fetch fails.
     */
    private final List<Map<Integer, BPlacementConfig>> delivered = new CopyOnWriteArrayList<>();

    private final BAdConfigsListener listener = new BAdConfigsListener() {
        @Override
        public void success(Map<Integer, BPlacementConfig> placementConfigMap, Map<Integer, AdPlacement> placementMap) {
            delivered.add(placementConfigMap);
        }

        @Override
        public void onFail(AdError adError) {
            delivered.add(null);
        }
    };

    private Application start(AdConfig config) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before init, so neither init nor the later fetch finds an active
        // connection.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        BBAdPlatformStrategy.init(app, config);
        return app;
    }

    private void awaitDelivery() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (delivered.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void offlineTheBundledDefaultPlacementsAreDelivered() throws Exception {
        Application app = start(new AdConfig());

        BBAdPlatformStrategy.getAds(app, listener);
        awaitDelivery();

        assertEquals(1, delivered.size());
        // Both sides are turned into TreeSets, so the map's key order does not matter; exactly
        // placements 21 and 23 must arrive.
        assertEquals(new TreeSet<>(List.of(21, 23)), new TreeSet<>(delivered.get(0).keySet()));
    }

    @Test
    public void aVipUserGetsNoPlacementsWhileTheConfigHoldsThirdPartyUnits() throws Exception {
        AdConfig config = new AdConfig();
        List<Boolean> reported = new ArrayList<>();
        // Through this listener the SDK both asks for the user's VIP state and reports whether the
        // config holds third-party data for a VIP.
        config.setUserVipDataListener(new AdConfig.IUserVipDataListener() {
            @Override
            public UserVipData getUserVipData() {
                return new UserVipData(true, 1L, Long.MAX_VALUE);
            }

            @Override
            public void existThirdAdDataForVip(boolean hasVipData) {
                reported.add(hasVipData);
            }
        });
        Application app = start(config);

        // getLastAds is used here instead of getAds, and it goes through the same listener and
        // delivered list.
        BBAdPlatformStrategy.getLastAds(app, listener);
        awaitDelivery();

        // The delivered map is empty, and the listener was told exactly once, with true, that
        // third-party data exists.
        assertTrue(delivered.get(0).isEmpty());
        assertEquals(List.of(true), reported);
    }
}
