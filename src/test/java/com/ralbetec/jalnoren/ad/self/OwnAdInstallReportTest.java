/*
 * Covers the own-ad APK download flow in two tests. The first runs on a plain Application: it
 * inits the platform and the OWN provider and inserts a download row whose report URLs point at a
 * MockWebServer. It then sends download-complete and package-added broadcasts and checks the
 * report requests and the installer intent. The second runs inside App: it loads a direct-download
 * own ad as a native ad, shows and clicks it, and answers the parent gate and launch warning. It
 * then checks that the APK is fetched from the mock server, recorded in its download row and
 * handed to the installer.
 */
package com.ralbetec.jalnoren.ad.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugin.PluginStart;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.strategy.TrackingPingTest;
import com.ralbetec.jalnoren.baseservice.activity.AppLaunchWarningDialogActivity;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.verify.base.ui.ParentGateTest;
import com.ralbetec.jalnoren.verify.ui.multiple.activity.MultiVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Jobs: own-ad APK download - the own provider registers the download-complete and package-added
 * receivers; a finished download opens the installer, and each step pings its report url once.
 * <p>
 * On a plain Application, from a new process's network state (TrackingPingTest.newProcessNetwork): the app's own
 * start (App) signs every request of the shared client with the native key, which this host lacks, so no ping
 * could leave. The direct download runs in the app (App and its SDK start), through the app's own ad host: its
 * parent gate and launch warning, answered as a user would; the downloader has a client of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnAdInstallReportTest {

    /**
     * Waits up to 10 seconds for the next request, idling the main looper between 50 ms polls so
     * receivers and posted work can run. Returns null when nothing arrives.
     */
    private RecordedRequest awaitRequest(MockWebServer server) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void completedApkDownloadOpensTheInstallerAndEachStepIsReportedOnce() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Three responses are queued, one for each report URL the flow is expected to hit.
            for (int i = 0; i < 3; i++) {
                server.enqueue(new MockResponse().setBody("ok"));
            }
            server.start();
            Application app = RuntimeEnvironment.getApplication();
            // The network state is put back to that of a new process before init runs.
            TrackingPingTest.newProcessNetwork();
            BBAdPlatform.getInstance().init(app, new AdConfig());
            AdProviderLoader.loadAdProvider(app, AdProviderType.OWN).init(app, "own-app", null);
            // The idle lets any work posted to the main looper during provider init run before the
            // broadcasts are sent.
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            // The row points at a real, empty file in the app's files directory.
            File apk = new File(app.getFilesDir(), "game.apk");
            assertTrue(apk.createNewFile());
            AdDownloadBean row = new AdDownloadBean();
            row.type = 0;
            row.uniqueId = "com.example.game";
            row.downloadId = 77L;
            row.downloadUrl = "https://cdn.example/game.apk";
            row.path = apk.getPath();
            // Each report step has its own URL on the mock server. The installed URL carries a
            // __WIDTH__ placeholder, which arrives as 0.
            row.downloadedUrl = server.url("/downloaded").toString();
            row.startInstallUrl = server.url("/install-start").toString();
            row.installedUrl = server.url("/installed").toString() + "?w=__WIDTH__";
            DownloadDao.getInstance(BaseDBHelper.getInstance(app)).insert(row);

            // The complete broadcast carries download id 77, matching the row. It is sent twice,
            // yet only the downloaded and install-start requests are expected.
            Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 77L);
            app.sendBroadcast(complete);
            app.sendBroadcast(complete);
            // A TreeSet compares the two paths without depending on the order in which they
            // arrive.
            Set<String> paths = new TreeSet<>();
            paths.add(awaitRequest(server).getPath());
            paths.add(awaitRequest(server).getPath());
            assertEquals(new TreeSet<>(List.of("/downloaded", "/install-start")), paths);
            // The installer intent is recognised by the APK MIME type.
            Intent installer = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", installer.getType());

            // A package-added broadcast for another package must report nothing. Only
            // com.example.game, the row's uniqueId, triggers the installed request.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
            assertEquals("/installed?w=0", awaitRequest(server).getPath());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // No further request arrives within 500 ms, so neither the repeated complete broadcast
            // nor the unrelated package produced an extra request.
            assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    @Config(application = App.class, instrumentedPackages = "sandbox.owndownload") // a process of its own: the ad SDK's singletons (its database helper among them) stay with it
    public void directDownloadAdPassesTheParentGateAndTheLaunchWarningThenDownloadsItsApkAndOpensTheInstaller() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{'P', 'K', 3, 4})));
            server.start();
            Application app = RuntimeEnvironment.getApplication();
            // Privacy is marked as agreed before the SDK start runs.
            PrivacyManager.setAgreed(true);
            // A live activity is needed to show the native ad and to start the gate and the
            // warning from.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PluginStart.initSdk(); // the app's SDK start: the ad plug-in gives the ad SDK its host (AdManager)
            PluginStart.idle(10);

            // The own ad with id 201 from OwnAdPickTest becomes a download-app ad. Its config asks
            // for a direct download of the mock server's APK under the name Game and package
            // com.example.game.
            AdPlacement.AdUnit.AdOwnData ad = OwnAdPickTest.ownAd(201, 1f, 0);
            ad.invokeTypeCode = AdPlacement.AdUnit.AdOwnData.INVOKE_TYPE_DOWNLOAD_APP;
            String apk = server.url("/game.apk").toString();
            ad.adConfig = "{\"isDirectDownload\":1,\"isSelfProduct\":0,\"appName\":\"Game\",\"appKey\":\"com.example.game\",\"link\":\"" + apk + "\"}";
            AdParam.Native param = OwnAdPickTest.ownParam(app, Collections.singletonList(ad));
            List<BAdInfo> loaded = new CopyOnWriteArrayList<>();
            // The listener is a dynamic proxy. It keeps the BAdInfo from onLoad and answers any
            // int-returning method with 5 and every other method with null.
            BBAdPlatform.getInstance().loadNative(app, param, (IAdListener.NativeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IAdListener.NativeListener.class}, (proxy, method, args) -> {
                        if (method.getName().equals("onLoad")) {
                            loaded.add((BAdInfo) args[1]);
                        }
                        return method.getReturnType() == int.class ? 5 : null;
                    }));
            // Loading is asynchronous, so the loop idles the main looper every 20 ms, for up to 10
            // seconds, until onLoad has fired.
            for (long end = System.currentTimeMillis() + 10000; loaded.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            // A plain view is registered as the ad's click view, so performClick on it starts the
            // ad's click handling.
            View button = new View(activity);
            AdNativeBean bean = loaded.get(0).getAdNativeBean();
            bean.setClickViewList(Collections.singletonList(button));
            // showNative must return true before the click is tried.
            assertTrue(BBAdPlatform.getInstance().showNative(activity, param, new FrameLayout(activity), bean));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            button.performClick();

            // the app's parent gate: the user answers its quiz
            Intent gate = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(MultiVerifyActivity.class.getName(), gate.getComponent().getClassName());
            ActivityController<MultiVerifyActivity> quiz = Robolectric.buildActivity(MultiVerifyActivity.class, gate).setup();
            ParentGateTest.optionView(quiz.get(), true).performClick();
            // Advancing the main looper by one second lets delayed work from the correct answer
            // run before the quiz activity is destroyed.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            quiz.pause().stop().destroy();
            // the app's launch warning names the app; the user confirms it
            Intent warning = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(AppLaunchWarningDialogActivity.class.getName(), warning.getComponent().getClassName());
            // The warning activity shows its prompt as a dialog whose content text includes the
            // name Game from the ad config.
            Robolectric.buildActivity(AppLaunchWarningDialogActivity.class, warning).setup();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("是否允许跳转至Game继续操作？", ((TextView) prompt.findViewById(R.id.tv_bb_warning_dialog_content)).getText().toString());
            prompt.findViewById(R.id.tv_bb_warning_dialog_confirm).performClick();

            // After confirmation, the APK is requested from the mock server, which serves a short
            // fixed body.
            assertEquals("/game.apk", awaitRequest(server).getPath());
            Intent installer = null;
            // The installer starts asynchronously, so the next started activity is polled every 20
            // ms for up to 10 seconds.
            for (long end = System.currentTimeMillis() + 10000; installer == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                installer = Shadows.shadowOf(app).getNextStartedActivity();
            }
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // The download row is found by type 0 and the APK URL with no package, and its path
            // must name a file that exists.
            AdDownloadBean row = DownloadDao.getInstance(BaseDBHelper.getInstance(app)).queryAdDownloadBean(0, null, apk);
            assertTrue(new File(row.path).exists());
        }
    }
}
