/*
 * Tests drive the OkHttpDownloadManager singleton against a local MockWebServer in three cases: a
 * partial file resumed with a 206 reply, a server that ignores the range and sends the whole body,
 * and a 404. Each test prepares the target file (or leaves it absent) and queues one response. It
 * then calls download, which starts the transfer and blocks until a terminal listener callback
 * counts the latch down. Finally it checks the recorded outcome string, the file bytes, the
 * request header and the status the manager keeps for the URL.
 */
package com.ralbetec.jalnoren.download.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The ad module's plain OkHttp downloads: resume from the bytes on disk, and the failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpDownloadManagerTest {
    /**
     * JUnit makes a new test instance per method, so this folder, the server, the latch and the
     * outcome buffer are fresh for every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    /**
     * A count of one means the first terminal callback releases download(); any later callback
     * still appends to outcome and would break the whole-string assertions.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Holds the terminal callbacks in arrival order, for example "completed" or "failed 404", so
     * one equality check also proves that no second outcome arrived.
     */
    private final StringBuilder outcome = new StringBuilder();

    /**
     * Start and progress callbacks are ignored; paused, completed, canceled and failed each record
     * themselves and release the waiting test.
     */
    private final OkHttpDownloadListener listener = new OkHttpDownloadListener() {
        @Override public void onDownloadStarted(String url) { }
        @Override public void onProgressUpdate(String url, long downloadedLength, long totalLength) { }
        @Override public void onDownloadPaused(String url) { outcome.append("paused"); done.countDown(); }
        @Override public void onDownloadCompleted(String url, String savePath) { outcome.append("completed"); done.countDown(); }
        @Override public void onDownloadCanceled(String url) { outcome.append("canceled"); done.countDown(); }
        @Override public void onDownloadFailed(String url, int errorCode, String errorMsg) {
            outcome.append("failed ").append(errorCode); done.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fails the test if no terminal callback arrives within ten seconds; returns the URL because
     * the manager's status is looked up by URL.
     */
    private String download(File file) throws Exception {
        String url = server.url("/game.zip").toString();
        OkHttpDownloadManager.getInstance().startDownload(url, file.getPath(), listener);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return url;
    }

    @Test
    public void aPartialFileIsResumedWithARangeRequest() throws Exception {
        File file = folder.newFile("game.zip");
        // Four bytes already on disk, so the resume request is expected to ask for "bytes=4-".
        Files.write(file.toPath(), "0123".getBytes(StandardCharsets.UTF_8));
        // A 206 carrying bytes 4 to 9 of a 10-byte file: the six body bytes appended after "0123"
        // give "0123456789".
        server.enqueue(new MockResponse().setResponseCode(206)
                .setHeader("Content-Range", "bytes 4-9/10").setBody("456789"));

        String url = download(file);

        RecordedRequest request = server.takeRequest();
        assertEquals("bytes=4-", request.getHeader("Range"));
        assertEquals("completed", outcome.toString());
        assertEquals("0123456789", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(DownloadStatus.COMPLETED, OkHttpDownloadManager.getInstance().getDownloadStatus(url));
        // Cancelling a completed download drops its entry, so the status lookup afterwards returns
        // null.
        OkHttpDownloadManager.getInstance().cancelDownload(url);
        assertNull(OkHttpDownloadManager.getInstance().getDownloadStatus(url));
    }

    @Test
    public void aServerIgnoringTheRangeHasTheKnownBytesSkipped() throws Exception {
        File file = folder.newFile("game.zip");
        Files.write(file.toPath(), "0123".getBytes(StandardCharsets.UTF_8));
        // A plain 200 with the full body: the four known bytes must be skipped, otherwise the file
        // would read "01230123456789".
        server.enqueue(new MockResponse().setBody("0123456789"));

        download(file);

        assertEquals("completed", outcome.toString());
        assertEquals("0123456789", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anHttpErrorFailsWithItsCode() throws Exception {
        // Only a path; the file is never created before the download.
        File file = new File(folder.getRoot(), "missing.zip");
        // An empty 404 reply; its status code is passed through as errorCode.
        server.enqueue(new MockResponse().setResponseCode(404));

        String url = download(file);

        assertEquals("failed 404", outcome.toString());
        assertEquals(DownloadStatus.FAILED, OkHttpDownloadManager.getInstance().getDownloadStatus(url));
    }
}
