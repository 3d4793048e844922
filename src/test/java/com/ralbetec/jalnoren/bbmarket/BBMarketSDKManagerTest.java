/*
 * Drives the market SDK against a Robolectric package manager. Helpers install fake market
 * packages, start the SDK with a channel and run environment, and read the next started activity.
 * Before each test, reflection resets the singleton and the MMKV holder, and the static
 * MarketManagerConfig fields and the install-check state are set back, because Robolectric keeps
 * statics between tests. The tests show that installed markets count only once checking is
 * allowed, how the market tag is picked and stored under SP_MARKET_TAG, and what jump intents
 * carry, including through the plugin module's consent flow.
 */
package com.ralbetec.jalnoren.bbmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.common.Constants;
import com.ralbetec.jalnoren.bbmarket.manager.MarketManager;
import com.ralbetec.jalnoren.bbmarket.manager.MarketManagerConfig;
import com.ralbetec.jalnoren.bbmarket.util.MmkvHelper;

import com.jalnoren.plugin.bbmarket.PluginBBMarket;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BBMarketSDKManagerTest {
    private Application app;

    @Before
    public void freshSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app); // what App.attachBaseContext does first (App is not in the manifest yet)
        // Nulling the private static instance makes BBMarketSDKManager.get() build a new manager,
        // so no init or consent from an earlier test carries over.
        reset(BBMarketSDKManager.class, "instance");
        // The cached mmkv field is cleared so that the next getMmkv call does not reuse the
        // previous test's instance.
        reset(MmkvHelper.class, "mmkv");
        // The static config goes back to a plain MarketManager with no config and checking turned
        // off, the starting state the consent assertions rely on.
        MarketManagerConfig.impl = new MarketManager();
        MarketManagerConfig.config = null;
        MarketManagerConfig.allowToCheckInstallMarketInfo = false;
        Constants.checkMarketInstallInfoState.set(0);
    }

    /**
     * Sets a static field to null by name. getDeclaredField sees only fields declared on c itself,
     * so a wrong name throws NoSuchFieldException and setup fails.
     */
    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * A bare PackageInfo with only the package name is enough for the shadow package manager to
     * list the package as installed.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Each call hands get().init a new config, so the channel and environment of the latest call
     * are the ones in force.
     */
    private static void init(String channel, int runEnvironment) {
        BBMarketConfig config = new BBMarketConfig();
        config.setChannel(channel);
        config.setRunEnvironment(runEnvironment);
        BBMarketSDKManager.get().init(config);
    }

    /**
     * Removes and returns the oldest intent the shadow application recorded, or null when nothing
     * was started.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void marketIsCheckedOnlyAfterConsentThenJumpOpensIt() {
        install("com.xiaomi.market");
        init("A004", Constants.RunEnvironment.DOMESTIC);
        // Even with a market installed, both checks report false and the tag is empty until
        // setAllowToCheckInstallMarketInfo(true) is called.
        assertFalse(BBMarketSDKManager.get().isSuitableAppMarketAvailable());
        assertFalse(BBMarketSDKManager.get().isShowWeMediaWithInstalledRightMarket());
        assertEquals("", BBMarketSDKManager.get().getMarketTag(""));

        BBMarketSDKManager.get().setAllowToCheckInstallMarketInfo(true);
        assertTrue(BBMarketSDKManager.get().isSuitableAppMarketAvailable());
        assertTrue(BBMarketSDKManager.get().isShowWeMediaWithInstalledRightMarket());
        assertEquals("com.xiaomi.market", BBMarketSDKManager.get().getMarketTag(""));
        // Picking the tag also writes it to MMKV under SP_MARKET_TAG, which is what the stored-tag
        // tests below start from.
        assertEquals("com.xiaomi.market", MmkvHelper.getMmkv().getString("SP_MARKET_TAG", ""));

        BBMarketSDKManager.get().jumpMarket("com.example.game");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.game", intent.getDataString());
        assertEquals("com.xiaomi.market", intent.getPackage());
    }

    @Test
    public void channelMarketMissingFallsBackToTheListOrder() {
        install("com.meizu.mstore");
        install("com.qihoo.appstore");
        init("A004", Constants.RunEnvironment.DOMESTIC);
        BBMarketSDKManager.get().setAllowToCheckInstallMarketInfo(true);
        // With channel A004, where neither installed package is the channel's own market, the tag
        // is the first of the two installed here, so the fallback list puts it ahead of the
        // second.
        assertEquals("com.meizu.mstore", BBMarketSDKManager.get().getMarketTag(""));
    }

    @Test
    public void giveMePraiseOpensOwnPageAndNoMarketShowsToast() {
        init("A004", Constants.RunEnvironment.DOMESTIC);
        BBMarketSDKManager.get().setAllowToCheckInstallMarketInfo(true);
        assertFalse(BBMarketSDKManager.get().isSuitableAppMarketAvailable());

        // With no suitable market, giveMePraise with a null first argument starts no activity. The
        // main looper is idled so the posted toast exists before the test reads it.
        BBMarketSDKManager.get().giveMePraise(null, "");
        ShadowLooper.idleMainLooper();
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.bbmarket_no_support_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedTagIsDroppedWhenItsMarketIsGone() {
        // Channel X000 with a stored tag whose package is not installed: once checking is allowed,
        // the tag is replaced by the installed market and written back.
        init("X000", Constants.RunEnvironment.DOMESTIC);
        MmkvHelper.getMmkv().putString("SP_MARKET_TAG", "com.bbk.appstore");
        install("com.tencent.android.qqdownloader");
        BBMarketSDKManager.get().setAllowToCheckInstallMarketInfo(true);
        assertEquals("com.tencent.android.qqdownloader", BBMarketSDKManager.get().getMarketTag(""));
        assertEquals("com.tencent.android.qqdownloader", MmkvHelper.getMmkv().getString("SP_MARKET_TAG", ""));
    }

    @Test
    public void storedTagStillInstalledIsKeptWhenChannelHasNoMarket() {
        // Here the stored tag's package is installed, so that tag is kept even though another
        // market was installed before it.
        init("X000", Constants.RunEnvironment.DOMESTIC);
        MmkvHelper.getMmkv().putString("SP_MARKET_TAG", "com.qihoo.appstore");
        install("com.meizu.mstore");
        install("com.qihoo.appstore");
        BBMarketSDKManager.get().setAllowToCheckInstallMarketInfo(true);
        assertEquals("com.qihoo.appstore", BBMarketSDKManager.get().getMarketTag(""));
        assertEquals("com.qihoo.appstore", MmkvHelper.getMmkv().getString("SP_MARKET_TAG", ""));
    }

    @Test
    public void huaweiDirectTypeTakesTheMappedAppId() {
        JumpMarketData data = new JumpMarketData();
        data.setMarketTag("com.huawei.appmarket");
        data.setJumpMarketPackageName("com.ralbetec.jalnoren.cat");
        // DIRECT is passed as its string form through setMarketSilentData; checkAutoDownType reads
        // it back and, for this market tag and package, fills appID with the expected mapped value
        // 272.
        data.setMarketSilentData(String.valueOf(Constants.AutoDownloadType.DIRECT));
        data.checkAutoDownType();
        assertEquals(Constants.AutoDownloadType.DIRECT, data.getAutoDownType());
        assertEquals(272, data.getAppID());

        data.setJumpMarketPackageName("com.example.unmapped");
        // appID is reset to 0 first, so the second check cannot see the id found earlier; for an
        // unmapped package the type falls back to DEFAULT.
        data.setAppID(0);
        data.checkAutoDownType();
        assertEquals(Constants.AutoDownloadType.DEFAULT, data.getAutoDownType());
    }

    @Test
    public void internationalJumpGoesToGooglePlayWithReferrer() {
        // Under the GOOGLE environment, the tag comes without any consent call. The UTM map is
        // URL-encoded into the referrer: SOURCE=app becomes referrer=utm_source%3Dapp.
        init("A004", Constants.RunEnvironment.GOOGLE);
        JumpMarketData data = new JumpMarketData(BBMarketSDKManager.get().getMarketTag(""), "com.example.game");
        data.setUtmMap(Collections.singletonMap(Constants.GoogleUTMKey.SOURCE, "app"));
        BBMarketSDKManager.get().jumpMarket(data);
        Intent intent = nextStarted();
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("market://details?id=com.example.game&referrer=utm_source%3Dapp", intent.getDataString());
    }

    @Test
    public void marketModuleStartsTheSdkAndChecksMarketsOnlyAfterConsent() throws Exception {
        install("com.xiaomi.market");
        install("com.android.vending");
        PluginBBMarket module = new PluginBBMarket(app);
        // After afterSDKInit alone, the module reports no market; onPrivacyDataCollect is the
        // consent step that starts checking.
        module.afterSDKInit();
        assertFalse(module.isSuitableAppMarketAvailable());

        // the Google build opens the market over the top activity: this test's (the tracker holds
        // the earlier tests' activities, Robolectric keeps statics between tests)
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        // A fresh activity becomes the tracker's top activity, so the jump has a live activity of
        // this test to open from.
        Robolectric.buildActivity(Activity.class).setup();
        module.onPrivacyDataCollect();
        // the Google build's SDK checks the installed markets off the main thread
        WMRCoreManagerTest.await(module::isSuitableAppMarketAvailable);
        assertTrue(module.isSuitableAppMarketAvailable());
        // The tag is whatever market the module chose; the jump intent must target that same
        // package and name the game.
        String tag = module.getMarketTag(null, false);
        module.jumpMarket("com.example.game");
        Intent intent = nextStarted();
        assertEquals(tag, intent.getPackage());
        assertTrue(intent.getDataString(), intent.getDataString().contains("com.example.game"));
    }
}
