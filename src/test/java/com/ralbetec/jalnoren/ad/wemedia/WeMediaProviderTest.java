package com.ralbetec.jalnoren.ad.wemedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.persist.core.PersistApi;
import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreManagerTest;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Job: WeMedia - the ad SDK's start brings up the recommend SDK, a shown WeMedia ad is counted there, and the
 * host's market consent setting is handed on to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeMediaProviderTest {

    /** The recommend SDK's answer for a place outside its request list: 10000 until it is started. */
    private static int recommendSdkAnswer() {
        PlaceConfig place = new PlaceConfig();
        place.setPlaceId(5);
        return WMRCoreManagerTest.getDataFailCode(place);
    }

    @Test
    public void adSdkStartBringsUpTheRecommendSdkWhichCountsAShownAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PersistApi.initMmkv();
        ModuleManager.init(app);
        // a fresh process: no provider loaded, the recommend SDK not started
        Field providers = AdProviderLoader.class.getDeclaredField("adProviderMap");
        providers.setAccessible(true);
        ((Map<?, ?>) providers.get(null)).clear();
        Field core = WMRCoreImpl.class.getDeclaredField("INSTANCE");
        core.setAccessible(true);
        core.set(null, core.getType().getDeclaredConstructor().newInstance());
        ReportManager.instance = null;

        // what the host sets before the ad SDK starts (plugin adbase AdManager)
        AdConfig adConfig = new AdConfig();
        adConfig.setOverseasProducts(true);
        adConfig.setChannel("A004");
        adConfig.setProductId(1);
        adConfig.setBusinessId(1);
        BBAdPlatform.getInstance().init(app, adConfig);
        WMRCoreManagerTest.await(() -> recommendSdkAnswer() != 10000);
        assertEquals(10002, recommendSdkAnswer()); // started: it now only refuses a place it was not asked for
        assertEquals("kidsplay.example", WMRCoreImpl.getInstance().getConfig().getDomainInfo());

        BBAdPlatformStrategy.weMediaShow("{\"placeID\":5,\"adID\":77,\"appName\":\"Game\"}");
        WMRCoreManagerTest.await(() -> !ReportManager.getInstance().getReports().isEmpty());

        String reports = new Gson().toJson(ReportManager.getInstance().getReports());
        assertTrue(reports, reports.contains("\"View\":1") && reports.contains("\"AdID\":\"77\""));

        // setting: the host's market consent reaches the recommend SDK through the ad SDK
        Constants.isAllowToCheckMarketInstallInfo = false;
        BBAdPlatformStrategy.setAllowToCheckInstallMarketInfo(true);
        assertTrue(Constants.isAllowToCheckMarketInstallInfo);
    }
}
