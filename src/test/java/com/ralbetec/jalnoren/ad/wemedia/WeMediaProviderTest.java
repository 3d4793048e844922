package com.ralbetec.jalnoren.ad.wemedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugin.PluginStart;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreManagerTest;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: WeMedia - the app's start brings up the ad SDK and with it the recommend SDK, a shown WeMedia ad is
 * counted there, and the host's market consent setting is handed on to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.wemedia")
public class WeMediaProviderTest {

    /** The recommend SDK's answer for a place outside its request list: 10000 until it is started. */
    private static int recommendSdkAnswer() {
        PlaceConfig place = new PlaceConfig();
        place.setPlaceId(5);
        return WMRCoreManagerTest.getDataFailCode(place);
    }

    @Test
    public void theStartBringsUpTheRecommendSdkWithTheManifestsSettingsWhichCountsAShownAd() throws Exception {
        // the user agreed; the splash's SDK init starts the ad SDK (PluginAdBase.afterSDKInit) with the
        // manifest's channel, business and product ids, and the ad SDK starts the recommend SDK
        PrivacyManager.setAgreed(true);
        PluginStart.initSdk();
        WMRCoreManagerTest.await(() -> recommendSdkAnswer() != 10000);
        assertEquals(10002, recommendSdkAnswer()); // started: it now only refuses a place it was not asked for
        assertEquals("A005", WMRCoreImpl.getInstance().getConfig().getChannel());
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
