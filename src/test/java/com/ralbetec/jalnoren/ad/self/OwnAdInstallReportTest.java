package com.ralbetec.jalnoren.ad.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.strategy.TrackingPingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Jobs: own-ad APK download - the own provider registers the download-complete and package-added
 * receivers; a finished download opens the installer, and each step pings its report url once.
 * <p>
 * On a plain Application, from a new process's network state (TrackingPingTest.newProcessNetwork): the app's own
 * start (App) signs every request of the shared client with the native key, which this host lacks, so no ping
 * could leave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnAdInstallReportTest {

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
            for (int i = 0; i < 3; i++) {
                server.enqueue(new MockResponse().setBody("ok"));
            }
            server.start();
            Application app = RuntimeEnvironment.getApplication();
            TrackingPingTest.newProcessNetwork();
            BBAdPlatform.getInstance().init(app, new AdConfig());
            AdProviderLoader.loadAdProvider(app, AdProviderType.OWN).init(app, "own-app", null);
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            File apk = new File(app.getFilesDir(), "game.apk");
            assertTrue(apk.createNewFile());
            AdDownloadBean row = new AdDownloadBean();
            row.type = 0;
            row.uniqueId = "com.example.game";
            row.downloadId = 77L;
            row.downloadUrl = "https://cdn.example/game.apk";
            row.path = apk.getPath();
            row.downloadedUrl = server.url("/downloaded").toString();
            row.startInstallUrl = server.url("/install-start").toString();
            row.installedUrl = server.url("/installed").toString() + "?w=__WIDTH__";
            DownloadDao.getInstance(BaseDBHelper.getInstance(app)).insert(row);

            Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 77L);
            app.sendBroadcast(complete);
            app.sendBroadcast(complete);
            Set<String> paths = new TreeSet<>();
            paths.add(awaitRequest(server).getPath());
            paths.add(awaitRequest(server).getPath());
            assertEquals(new TreeSet<>(List.of("/downloaded", "/install-start")), paths);
            Intent installer = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", installer.getType());

            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
            assertEquals("/installed?w=0", awaitRequest(server).getPath());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        }
    }
}
