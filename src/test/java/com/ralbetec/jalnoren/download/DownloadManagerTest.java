/*
 * Runs DownloadManager end to end against a MockWebServer over TLS. setUp gives the app context to
 * AppContextHolder, fakes free disk space and serves HTTPS with a localhost certificate, while
 * okdownload's client builder is replaced by one that trusts that certificate. One shared listener
 * adds a word for completed, failed or paused to outcome and releases a one-count latch. await
 * waits on that latch while idling the main looper so callbacks posted there arrive. Each test
 * then checks the outcome text, the written file and the manager's records by url.
 */
package com.ralbetec.jalnoren.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.okdownload.OkDownloadManager;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * DownloadManager: a download through okdownload into the caller's path, then the records it
 * keeps (isDownloaded, path), cancel, pause, and a failed download. The default file type fetches http
 * urls over https, so the local server speaks TLS and okdownload gets a client that trusts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * A new temporary folder for each test holds the download targets and is deleted afterward.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final HeldCertificate LOCALHOST = new HeldCertificate.Builder()
            .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build();

    private final MockWebServer server = new MockWebServer();
    /**
     * Only the first listener callback releases the latch; later callbacks still add to outcome
     * but do not change when await returns.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * The assertions compare the whole text, so exactly one callback must fire, for example just
     * "failed".
     */
    private final StringBuilder outcome = new StringBuilder();

    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
            outcome.append("completed ").append(info.getState());
            done.countDown();
        }

        @Override
        public void onFailed(BaseDownloadTask task, DownloadInfo info, int errorCode, String errorMsg) {
            outcome.append("failed");
            done.countDown();
        }

        @Override
        public void onPaused(BaseDownloadTask task, DownloadInfo info) {
            outcome.append("paused");
            done.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000); // a device with room to spare
        serveOverTls(server);
        server.start();
    }

    /** The server speaks TLS with a localhost certificate that okdownload's client trusts. */
    public static void serveOverTls(MockWebServer server) {
        // This client trusts only the test certificate, and the server holds its key, so the
        // handshake works without the platform trust store.
        HandshakeCertificates trusting = new HandshakeCertificates.Builder()
                .addTrustedCertificate(LOCALHOST.certificate()).build();
        // This builder replaces the one okdownload uses, so it must be set before a download
        // creates its connection.
        OkDownloadManager.getInstance().setOkHttpClientBuilder(new OkHttpClient.Builder()
                .sslSocketFactory(trusting.sslSocketFactory(), trusting.trustManager()));
        // Only HTTP/1.1 is offered, so the TLS server does not negotiate HTTP/2.
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(LOCALHOST).build().sslSocketFactory(), false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // okdownload asks more than once (a HEAD trial, then the download)
    private void answerEveryRequestWith(int code, String body) {
        // HEAD gets only a Content-Length equal to the body's length; every other method gets the
        // body itself, all with the same status code.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = new MockResponse().setResponseCode(code);
                return "HEAD".equals(request.getMethod())
                        ? response.setHeader("Content-Length", body.length()) : response.setBody(body);
            }
        });
    }

    private void await() throws InterruptedException {
        // Waits up to 15 seconds in 50 ms slices, idling the main looper between them; on timeout
        // it returns without an error and leaves the assertions to fail.
        long end = System.currentTimeMillis() + 15000;
        while (!done.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aDownloadLandsInTheGivenPathAndIsRemembered() throws Exception {
        answerEveryRequestWith(200, "level-data");
        String url = server.url("/levels/1.zip").toString();
        File target = new File(folder.getRoot(), "levels/1.zip");

        DownloadManager.download(url, target.getPath(), listener);
        await();

        // The text is "completed " plus info.getState(); the test expects the state value 5 for a
        // finished download.
        assertEquals("completed 5", outcome.toString());
        assertEquals("level-data", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertTrue(DownloadManager.isDownloaded(url));
        assertEquals(target.getPath(), DownloadManager.getDownloadFilePath(url));

        // cancelByUrl also drops the record: afterward the url is not downloaded and has no path.
        DownloadManager.cancelByUrl(url);
        assertFalse(DownloadManager.isDownloaded(url));
        assertNull(DownloadManager.getDownloadFilePath(url));
    }

    @Test
    public void aServerErrorFailsAndLeavesNothingDownloaded() throws Exception {
        // A 404 for both HEAD and the download ends in onFailed and leaves no record for the url.
        answerEveryRequestWith(404, "");
        String url = server.url("/levels/missing.zip").toString();

        DownloadManager.download(url, new File(folder.getRoot(), "missing.zip").getPath(), listener);
        await();

        assertEquals("failed", outcome.toString());
        assertFalse(DownloadManager.isDownloaded(url));
    }

    @Test
    public void aPausedDownloadStopsBeforeItEnds() throws Exception {
        // A 200,000-character body throttled to 1,024 bytes per 50 ms takes about 195 × 50 ms,
        // nearly ten seconds, which leaves time to pause mid-transfer.
        String body = new String(new char[200_000]).replace('\0', 'x');
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = new MockResponse().setHeader("Content-Length", body.length());
                return "HEAD".equals(request.getMethod()) ? response
                        : response.setBody(body).throttleBody(1024, 50, TimeUnit.MILLISECONDS);
            }
        });
        String url = server.url("/levels/big.zip").toString();

        DownloadManager.download(url, new File(folder.getRoot(), "big.zip").getPath(), listener);
        // Waits up to 10 seconds until the manager reports the url as downloading, so the pause
        // lands on a running task and not a queued one.
        long end = System.currentTimeMillis() + 10000;
        while (!DownloadManager.isDownloading(url) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        DownloadManager.pauseByUrl(url);
        await();

        // After the pause the url is neither downloading nor downloaded, because the partial file
        // is not recorded as complete.
        assertEquals("paused", outcome.toString());
        assertFalse(DownloadManager.isDownloading(url));
        assertFalse(DownloadManager.isDownloaded(url));
    }
}
