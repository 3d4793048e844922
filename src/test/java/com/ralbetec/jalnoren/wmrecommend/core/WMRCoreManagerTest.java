/*
 * Tests the recommend SDK's start, its content provider and report store, its click, install and
 * launch-warning paths, its audio and blacklist handling, and its data and picture fetching. setUp
 * puts in place the app contexts and key-value store that the SDK expects, and replaces the SDK
 * singleton, so each test starts from a fresh SDK. Robolectric keeps other statics between tests,
 * so several tests null out a manager singleton themselves. The database runs on the platform's
 * SQLite through the shadows, and requests to the server cannot get their header key here. Network
 * paths therefore end in the fail callbacks or fall back to stored data. The two await helpers
 * poll a condition for at most 15 seconds, one also running the main looper and one not.
 */
package com.ralbetec.jalnoren.wmrecommend.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.database.Cursor;
import android.media.MediaPlayer;

import com.jalnoren.aiolos.ShadowCipherDatabase;
import com.jalnoren.aiolos.ShadowCipherOpenHelper;
import com.ralbetec.android.base.ModuleManager;
import com.taldavex.magina.autolayout.AutoLayout;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.persist.core.PersistApi;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.R;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ThirdPartyAppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioPlayer;
import com.ralbetec.jalnoren.wmrecommend.core.business.LaunchWarningManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendActionManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRDialogCallback;
import com.ralbetec.jalnoren.wmrecommend.core.ui.WMRThirdPartyAppLaunchWarningDialogActivity;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.ContentUriHolder;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.WmrDatabaseManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;
import com.ralbetec.jalnoren.wmrecommend.core.bean.blockrecommend.BlockRecommendRequestResultBean;
import com.jalnoren.plugin.bbmarket.PluginBBMarket;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestBlockRecommendCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.RecommendApi;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.ReportState;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Recommend SDK start and its content provider; SQLCipher runs on the platform's SQLite (test shadows). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCipherDatabase.class, ShadowCipherOpenHelper.class}, instrumentedPackages = "net.sqlcipher")
public class WMRCoreManagerTest {
    private Application app;

    @Before
    public void setUp() {
        // The order matters: the app context holder, then the key-value store, then the module
        // manager, and only then a fresh SDK instance.
        app = RuntimeEnvironment.getApplication();
        // what App.attachBaseContext does before the modules start (App is not in the manifest yet)
        AppContextHolder.init(app);
        PersistApi.initMmkv();
        ModuleManager.init(app);
        WMRCoreImpl.INSTANCE = new WMRCoreImpl(); // a fresh SDK per test
    }

    // Builds a start config that differs only in its domain. The channel and the ids are fixed
    // values the tests never vary.
    private static WMRConfig config(String domain) {
        WMRConfig config = new WMRConfig();
        config.setChannel("A004");
        config.setAiolosProductId(1);
        config.setBusinessId(1);
        config.setDomainInfo(domain);
        return config;
    }

    /** The host's callback: no compliance dialogs, the given activity on top. */
    private static IWMRCallback host(Activity current) {
        // Every compliance switch answers false, no directed recommendation applies, and the
        // launch-dialog hooks do nothing, so no host dialog ever stands between a click and its
        // result.
        return new IWMRCallback() {
            public String getAdAge() { return "0"; }
            public Activity getCurActivity() { return current; }
            public boolean isOpenMarketComplianceSwitch() { return false; }
            public boolean isOpenOtherAppComplianceSwitch() { return false; }
            public void showAppLaunchDialogImpl(int type, int requestCode, String url, int blinkState, IWMRDialogCallback resultReport) { }
            public boolean isShowAppLaunchDialogImpl() { return false; }
            public void updateUiData(Map<String, String> data) { }
            public boolean isDirectedRecommend(int adAge, String recommendName, String recommendType) { return false; }
            public boolean isComplianceSwitch() { return false; }
        };
    }

    /** Starts the SDK as the ad SDK does, with the host's callback and analytics. */
    private static void startWithHost(Activity current) {
        // Uses the domain "localhost" and sets both the host callback and the analytics before
        // init.
        WMRConfig config = config("localhost");
        config.setCallback(host(current));
        config.setIAnalyticsInterface(analytics());
        WMRCoreManager.getInstance().init(config);
    }

    private void install(String pkg) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        // Registers the package with the shadow package manager, so the SDK's installed checks
        // find it.
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    // A recommendation with only a name and a package key; tests add a deep link or a sound path
    // as they need.
    private static RecommendsBean game() {
        RecommendsBean bean = new RecommendsBean();
        bean.setAppName("Game");
        bean.setPackageNameKey("com.example.game");
        return bean;
    }

    /** A click on the recommended app, as the SDK's own click callback handles it; the activity it starts. */
    private Intent click(RecommendsBean bean) {
        RecommendsData data = new RecommendsData();
        data.setRecommendsBean(bean);
        // Gives the click the SDK's own callback implementation, so it takes the same path as a
        // real click.
        data.setIRecommendsAppCallback(new RecommendsCallbackImpl());
        // The empty click callback uses the interface's default methods, since nothing in these
        // tests reads its states.
        WMRCoreManager.getInstance().clickApp(data, new IClickActionCallback() { });
        ShadowLooper.idleMainLooper();
        // The activity is read from the application's shadow, where activities started on the app
        // context are recorded.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The host's analytics with a fixed session. */
    private static IAnalyticsInterface analytics() {
        // Every event method does nothing; only the session id "session-1" returns a value.
        return new IAnalyticsInterface() {
            public void calculateEvent(String eventName) { }
            public void calculateEvent(String eventName, String eventValue) { }
            public void calculateEvent(String eventName, String paramName, String eventValue) { }
            public String getSessionId() { return "session-1"; }
            public void recordEvent(String eventName) { }
            public void recordEvent(String eventName, String eventValue) { }
            public void recordEvent(String eventName, String paramName, String eventValue) { }
            public void startTrack(String key, Map<String, String> map) { }
        };
    }

    // Polls done every 20 ms, running the main looper each time, for at most 15 seconds of wall
    // clock. On timeout it returns quietly, and the assertion that follows reports the failure.
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** getData's answer for the place: 0 with data, else the failure code. */
    public static int getDataFailCode(PlaceConfig place) {
        // -1 stays when neither callback has run by the time getData returns, since this helper
        // reads the result at once and never waits.
        final int[] code = {-1};
        WMRCoreManager.getInstance().getData(place, new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> data) {
                code[0] = 0;
            }

            @Override
            public void fail(int c, String msg) {
                code[0] = c;
            }
        });
        return code[0];
    }

    @Test
    public void initRejectsAConfigWithoutDomainThenOpensTheEncryptedDatabase() {
        // Place 7 is never in any request list in this test.
        PlaceConfig place = new PlaceConfig();
        place.setPlaceId(7);
        // Before any start, getData fails with 10000.
        assertEquals(10000, getDataFailCode(place));

        // A config whose domain is blank is refused. The toast below is shown and the SDK stays
        // unstarted, so getData still gives 10000.
        WMRCoreManager.getInstance().init(config(""));
        ShadowLooper.idleMainLooper();
        assertEquals("域名信息未设置！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, getDataFailCode(place));

        WMRCoreManager.getInstance().init(config("localhost"));
        // A start with a domain opens the encrypted database and sets the provider's report_data
        // URI.
        assertNotNull(WmrDatabaseManager.database);
        assertEquals("content://com.jalnoren.WMRContentProvider/report_data",
                String.valueOf(ContentUriHolder.getInstance().reportDataUri));
        // initialised now: a place outside the request list is refused
        assertEquals(10002, getDataFailCode(place));
    }

    @Test
    public void providerStoresAndReturnsReportRows() {
        WMRCoreManager.getInstance().init(config("localhost"));
        ContentValues values = new ContentValues();
        values.put("identifier", "stats-1");
        values.put("data", "{\"k\":1}");
        // Inserts through the content resolver, so the row goes through the SDK's provider and not
        // straight into the database.
        app.getContentResolver().insert(ContentUriHolder.getInstance().reportDataUri, values);

        // Reads the row back by its identifier with a parameterized selection; the data column
        // must come back as written.
        Cursor cursor = app.getContentResolver().query(ContentUriHolder.getInstance().reportDataUri,
                null, "identifier = ?", new String[]{"stats-1"}, null);
        assertNotNull(cursor);
        assertTrue(cursor.moveToFirst());
        assertEquals("{\"k\":1}", cursor.getString(cursor.getColumnIndexOrThrow("data")));
        cursor.close();
    }

    @Test
    public void launchWarningActivityConfirmRunsTheLaunch() {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // AutoLayout is set up before any dialog is shown, as the plugins' start does.
        AutoLayout.init(app); // as the plugins' start does (PluginBase)
        WMRConfig config = config("localhost");
        config.setCallback(host(host));
        WMRCoreManager.getInstance().init(config);

        final boolean[] launched = {false};
        ThirdPartyAppLaunchWarningDialogInfo info = new ThirdPartyAppLaunchWarningDialogInfo();
        info.setAppName("Game");
        // The state, place and app name are the values the warning needs. The next action only
        // records that it ran.
        info.setClickState(3);
        info.setPlaceId(1);
        info.setNextAction(() -> launched[0] = true);
        // showDialog starts the warning activity from the host's current activity, so the intent
        // is read from the host's shadow.
        LaunchWarningManager.getInstance().showDialog(info);
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WMRThirdPartyAppLaunchWarningDialogActivity.class.getName(), started.getComponent().getClassName());
        // Building the started activity is what shows the dialog. Until confirm is clicked, the
        // next action has not run.
        Robolectric.buildActivity(WMRThirdPartyAppLaunchWarningDialogActivity.class, started).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(launched[0]);
        dialog.findViewById(R.id.tv_wmr_warning_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(launched[0]);
    }

    @Test
    public void launchWarningActivityWithoutDialogInfoFinishesWithoutShowingADialog() {
        // With the manager singleton gone there is no dialog info, as after the system recreates
        // the activity in a new process.
        LaunchWarningManager.instance = null; // the system restores the activity in a new process
        Activity warning = Robolectric.buildActivity(WMRThirdPartyAppLaunchWarningDialogActivity.class).setup().get();
        // The activity finishes during setup.
        assertTrue(warning.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be one left by an earlier test, since statics persist, so the
        // check allows a dialog that exists but is not showing.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void aSecondShownRecommendationStopsTheFirstOnesSound() {
        String sound = app.getFilesDir() + "/wmr/sound.mp3";
        // ShadowMediaPlayer plays only sources it has media info for: here a 3000 ms clip with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(3000, 0));
        startWithHost(null);
        RecommendsBean bean = game();
        bean.setLocalSoundPath(sound);
        new RecommendsCallbackImpl().onShow(bean); // as the ad view render does for each shown ad
        // Keeps the first player so that its state can be checked after the second show.
        MediaPlayer first = AudioPlayer.instance.mediaPlayer;
        new RecommendsCallbackImpl().onShow(bean);
        // The second show releases the first player into END and plays a new player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(AudioPlayer.instance.mediaPlayer.isPlaying());
    }

    @Test
    public void installBroadcastMarksTheClickedAppInstalled() {
        // Started first so that its package-added receiver is registered before the broadcast.
        WMRCoreManager.getInstance().init(config("localhost"));
        // what a click on a not-installed app leaves behind (RecommendActionManager's download step)
        RecommendsBean bean = new RecommendsBean();
        bean.setAppName("Game");
        bean.setPackageNameKey("com.example.game");
        final int[] state = {0};
        RecommendActionManager actions = RecommendActionManager.getInstance();
        // Stands in for the state a download click leaves: the bean is pending, with a callback
        // stored under bean.toString().
        actions.pendingBeans.add(bean);
        actions.callbacks.put(bean.toString(), new IClickActionCallback() {
            @Override
            public void actionState(int actionState, Map<String, String> extra) {
                state[0] = actionState;
            }
        });

        // the system's broadcast reaches the receiver the SDK's start registered
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        ShadowLooper.idleMainLooper();
        // The receiver matches the broadcast's package to the pending bean and gives state 7 to
        // both the callback and the bean.
        assertEquals(7, state[0]);
        assertEquals(7, bean.getClickState());
    }

    @Test
    public void exitReleasesTheListenerAndKeepsStatsTheServerDidNotGet() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The queued reply is never served, since the request count below stays 0.
            server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0\",\"data\":{}}"));
            server.start();
            // the SDK's http switch and the app's network setting (the shared client's proxy) carry
            // the fixed stats host to this machine
            ShadowSystemProperties.override("debug.wmr.jalnoren.http.mode", "1");
            ClientRegistry.getDefault().setProxy(server.toProxyAddress());
            // Both singletons are cleared, so the API service and the report manager are rebuilt
            // with the proxy set above.
            RecommendApi.recommendService = null;
            ReportManager.instance = null;
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            // An active network with internet and validated capabilities, so the SDK treats the
            // device as online.
            NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
            WMRConfig config = config("jalnoren.example");
            config.setIAnalyticsInterface(analytics());
            WMRCoreManager.getInstance().init(config);
            // Waits for the start to read the http switch before reports are made.
            await(() -> WMRCoreImpl.getInstance().isHttpMode());
            // Setting the last report time to now keeps the timed upload from sending the exposure
            // before exit does.
            ReportManager.getInstance().lastReportTime = System.currentTimeMillis(); // not due yet

            // One exposure of ad 12 at place 5; the wait below ends once it is queued in the
            // report manager.
            WMRCoreManager.getInstance().exposureApp("{\"placeID\":5,\"adID\":12,\"appName\":\"Game\"}");
            await(() -> !ReportManager.getInstance().getReports().isEmpty());
            final boolean[] exited = {false};
            // exit takes a callback, and the test waits for it before checking what was kept.
            WMRCoreManager.getInstance().exit(() -> exited[0] = true);

            await(() -> exited[0]);

            // the stats host is reached through the proxy, but the request header is encrypted with
            // the native library's key, which this machine lacks: the network layer refuses the
            // unsigned request, the exit is released and the stats stay for the next upload
            assertTrue(exited[0]);
            assertEquals(0, server.getRequestCount());
            assertEquals("http://apppromotestats.jalnoren.example/AppPromote/Stats", RecommendApi.getStatsUrl());
            String kept = new com.google.gson.Gson().toJson(ReportManager.getInstance().getReports());
            // The kept report still holds the view count of 1 and the ad id as the string "12",
            // and the failure message shows the whole JSON.
            assertTrue(kept, kept.contains("\"View\":1") && kept.contains("\"AdID\":\"12\""));
        }
    }

    @Test
    public void aReportStoredWhileTheStartsUploadIsUnderwayIsKept() throws Exception {
        // Clears the report singleton and the reporting flag that a previous test may have left
        // set.
        ReportManager.instance = null;
        ReportState.INSTANCE.reporting = false;
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Capabilities with nothing added make the device offline for the first start.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        startWithHost(null); // an earlier start, offline: its report stays in the database
        ReportManager.getInstance().lastReportTime = System.currentTimeMillis(); // not due yet
        WMRCoreManager.getInstance().exposureApp("{\"placeID\":41,\"adID\":12}");
        // Waits without running the main looper until report 41 is in the database.
        awaitOffMain(() -> storedReports().contains("\"PlaceID\":41"));

        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // A new SDK instance stands for the next start of the app, now online.
        WMRCoreImpl.INSTANCE = new WMRCoreImpl();
        startWithHost(null); // the next start sends the stored reports; its answer waits on the main thread
        // awaitOffMain keeps the main looper still, so the upload's answer, which waits on the
        // main thread, cannot arrive. Reporting stays true while report 42 is stored.
        awaitOffMain(() -> ReportState.INSTANCE.reporting);
        WMRCoreManager.getInstance().exposureApp("{\"placeID\":42,\"adID\":12}");
        awaitOffMain(() -> storedReports().contains("\"PlaceID\":42"));

        // the unsigned request fails and this start drops what it sent, but not the newer report
        await(() -> !ReportState.INSTANCE.reporting);
        assertFalse(storedReports().contains("\"PlaceID\":41"));
        assertTrue(storedReports().contains("\"PlaceID\":42"));
    }

    // Polls every 20 ms for at most 15 seconds without running the main looper, so any work posted
    // to the main thread stays queued.
    private static void awaitOffMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    // Joins the data column of every stored report row into one string, for contains checks. The
    // cursor is closed by try-with-resources.
    private String storedReports() {
        StringBuilder data = new StringBuilder();
        try (Cursor cursor = app.getContentResolver().query(ContentUriHolder.getInstance().reportDataUri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                data.append(cursor.getString(cursor.getColumnIndexOrThrow("data")));
            }
        }
        return data.toString();
    }

    @Test
    public void clickOnAnInstalledAppLaunchesItThroughItsDeepLink() {
        // The host's current activity is a live one, and the game package is installed, so the
        // click takes the installed-app path.
        startWithHost(Robolectric.buildActivity(Activity.class).setup().get());
        install("com.example.game");
        RecommendsBean bean = game();
        bean.setDeepLink("game://open/level1");

        Intent launched = click(bean);
        assertNotNull(launched);
        // The launch intent carries the bean's deep link as its data, and the click sets state 3
        // on the bean.
        assertEquals("game://open/level1", launched.getDataString());
        assertEquals(3, bean.getClickState());
    }

    @Test
    public void blacklistUpdatesWithinHalfASecondAreHandedOnTogetherThenTheOtherListTakesNewOnes() {
        WMRCoreManager.getInstance().init(config("localhost"));
        // Cleared after init, so the updates below create a new blacklist manager, which is read
        // once both are in.
        BlackListManager.instance = null;
        RecommendsBean first = new RecommendsBean();
        RecommendsBean second = new RecommendsBean();
        WMRCoreManager.getInstance().updateBlackList(first);
        WMRCoreManager.getInstance().updateBlackList(second);
        BlackListManager blackList = BlackListManager.instance;

        // 499 ms after the updates, both beans are still held together in listA, in the order they
        // were added.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(List.of(first, second), blackList.listA);
        // At 500 ms listA has been handed on and emptied.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(blackList.listA.isEmpty());

        RecommendsBean third = new RecommendsBean();
        // The next update goes to listB, and listB empties after its own 500 ms.
        WMRCoreManager.getInstance().updateBlackList(third);
        assertEquals(List.of(third), blackList.listB);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(blackList.listB.isEmpty());
    }

    @Test
    public void blockRecommendRequestThatCannotBeSignedEndsInTheFailCallback() throws Exception {
        WMRCoreManager.getInstance().init(config("localhost"));
        final String[] result = {null};
        // An empty request bean is enough, since the request fails before any field of it is
        // needed.
        WMRCoreManager.getInstance().requestBlockRecommend(new BlockRecommendRequestBean(), new IRequestBlockRecommendCallback() {
            @Override
            public void success(BlockRecommendRequestResultBean data) {
                result[0] = "success";
            }

            @Override
            public void fail(String msg) {
                // The request cannot be signed, so the fail callback is the one that runs.
                result[0] = "fail";
            }
        });
        // the header key comes from the native library this machine lacks: the request is refused
        await(() -> result[0] != null);
        assertEquals("fail", result[0]);
    }

    @Test
    public void clickOnAnAppThatIsNotInstalledOpensTheMarketTheMarketSdkFound() throws Exception {
        // the Google build opens the market over the top activity: this test's host (the tracker
        // holds the earlier tests' activities, Robolectric keeps statics between tests)
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        // The host activity is built after the tracker is registered, so the tracker has it as the
        // top activity.
        startWithHost(Robolectric.buildActivity(Activity.class).setup().get());
        // Two market apps are installed, so the market module has a market to choose.
        install("com.xiaomi.market");
        install("com.android.vending");
        // The module is built, run through its after-start step and given privacy consent, in the
        // order the app does this.
        PluginBBMarket marketModule = new PluginBBMarket(app); // the market module as the app starts it
        marketModule.afterSDKInit();
        marketModule.onPrivacyDataCollect();
        await(marketModule::isSuitableAppMarketAvailable); // the Google build checks the markets off the main thread
        RecommendsBean bean = game();

        // The game package is not installed, so the click opens the market.
        Intent market = click(bean);
        assertNotNull(market);
        // The market intent targets the package of the market the module picked, with the game's
        // package in its data, and the click sets state 1 on the bean.
        assertEquals(marketModule.getMarketTag(null, false), market.getPackage());
        assertTrue(market.getDataString(), market.getDataString().contains("com.example.game"));
        assertEquals(1, bean.getClickState());
    }

    @Test
    public void requestedPlaceWhoseRequestCannotBeSentAndHasNoCacheGetsAFailure() throws Exception {
        startWithHost(null);
        // Place 5 is made a requested place, so getData tries a request for it instead of refusing
        // it with 10002.
        WMRCoreManager.getInstance().setRequestPlacesInfo(List.of(5));
        PlaceConfig place = new PlaceConfig();
        place.setPlaceId(5);
        final String[] answer = {null};

        WMRCoreManager.getInstance().getData(place, new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> data) {
                answer[0] = "success " + data.size();
            }

            @Override
            public void fail(int code, String msg) {
                answer[0] = code + " " + msg;
            }
        });
        // the request is refused without the native key, no cached result: empty data (10001)
        await(() -> answer[0] != null);
        // The request fails and there is no cache, so the answer is 10001, read as the part before
        // the first space.
        assertEquals("10001", answer[0].split(" ")[0]);
    }

    /**
     * A later start: the earlier one left the place list and the server's reply for the place (one app whose
     * landscape picture is at coverUrl); the host asks for the place, whose request cannot be signed here, so
     * the stored reply is prepared (its picture fetched) and handed on. Returns getData's answer.
     */
    private String getDataFromTheStoredReply(int placeId, String coverUrl) throws InterruptedException {
        // Writes, under the key-value store names the SDK reads, the request list and the saved
        // reply that an earlier start would have left.
        WMRMMKVUtil.initialize(app);
        WMRMMKVUtil.putString("bbs_wmrsdk_config", "LAST_REQUEST_LIST", "[" + placeId + "]");
        // The reply holds one app (appID 1) whose landscape picture is at coverUrl, and place
        // placeId with one recommendation, ident g1, for that app.
        WMRMMKVUtil.putString("bbs_wmrsdk_place_" + placeId, "REQUEST_DATA", "{\"appInfos\":{\"1\":{\"packageNameKey\":"
                + "\"com.example.puzzle\",\"landscapePic\":{\"url\":\"" + coverUrl + "\"}}},\"places\":{\"" + placeId
                + "\":{\"recommends\":[{\"ident\":\"g1\",\"appID\":1}]}}}");
        startWithHost(null);
        PlaceConfig place = new PlaceConfig();
        place.setPlaceId(placeId);
        // Asks for one item and picture type 1, so the stored app's landscape picture is the one
        // that gets fetched.
        place.setProcessNumber(1);
        place.setImageTypeList(List.of(1));
        final String[] answer = {null};
        WMRCoreManager.getInstance().getData(place, new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> data) {
                answer[0] = "success " + data.size();
            }

            @Override
            public void fail(int code, String msg) {
                // On failure only the code is kept, so callers compare against strings such as
                // "10001".
                answer[0] = String.valueOf(code);
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void aPictureTheServerRefusesIsNotSavedNorShown() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The picture URL answers 404.
            server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
            server.start();

            // The reply's only picture cannot be fetched, so getData fails with 10001. No file is
            // left at operational/<place>/<ident>/cover.png.
            assertEquals("10001", getDataFromTheStoredReply(31, server.url("/cover.png").toString()));
            assertFalse(new File(app.getExternalFilesDir(null), "operational/31/g1/cover.png").exists());
        }
    }

    @Test
    public void aPictureIsNotResumedOntoAnotherFilesPartFromAnEarlierStart() throws Exception {
        final String cover = "cover-picture-bytes";
        File folder = new File(app.getExternalFilesDir(null), "operational/32/g1");
        folder.mkdirs();
        // An 8-byte "old-part" is left as the temp file, as an earlier download cut off partway
        // would leave it.
        Files.write(new File(folder, "temp").toPath(), "old-part".getBytes()); // an earlier picture, cut off
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new Dispatcher() { // a server that honours the range asked for
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Takes the range start from the header's digits: "bytes=8-" gives 8 and a
                    // body of "cture-bytes", while "bytes=0-" gives the whole picture.
                    int from = Integer.parseInt(request.getHeader("Range").replaceAll("\\D", ""));
                    return new MockResponse().setResponseCode(206).setBody(cover.substring(from));
                }
            });
            server.start();

            // If the download had resumed after the old part, the file would read "old-part"
            // followed by "cture-bytes". The whole picture proves the download started from the
            // beginning.
            assertEquals("success 1", getDataFromTheStoredReply(32, server.url("/cover.png").toString()));
            assertEquals(cover, new String(Files.readAllBytes(new File(folder, "cover.png").toPath())));
        }
    }
}
