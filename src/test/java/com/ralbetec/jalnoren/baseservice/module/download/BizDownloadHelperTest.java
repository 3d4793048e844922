package com.ralbetec.jalnoren.baseservice.module.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Downloads: a file fetched through BizDownloadHelper lands in the given folder under the name
 * the helper gives it, and the listener hears of the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsdownload")
public class BizDownloadHelperTest {

    @Test
    public void fileFromServerIsSavedAsResourceInItsFolder() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("song bytes"));
        server.start();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "music");
        CountDownLatch completed = new CountDownLatch(1);
        BizDownloadHelper.startDownloadFromServer(server.url("/media/song.mp4").toString(), dir.getPath(), ".mp4",
                new DownloadListener() {
                    @Override
                    public void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
                        completed.countDown();
                    }
                });
        for (int i = 0; i < 250 && completed.getCount() > 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        server.shutdown();
        assertTrue(completed.getCount() == 0);
        assertEquals("song bytes", new String(Files.readAllBytes(new File(dir, "resource.mp4").toPath()), StandardCharsets.UTF_8));
    }
}
