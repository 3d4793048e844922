/*
 * Runs the download/startZipDownload route end to end against a local MockWebServer. setUp
 * registers fake disk stats, switches the server to TLS before starting it, and registers the
 * business download types. The test builds a one-entry zip in memory and serves it: a HEAD request
 * gets only Content-Length, and any other request gets the bytes. It passes url, filePath and
 * upZipPath as JSON after the route's "?", then polls for the unpacked file.
 */
package com.ralbetec.jalnoren.baseservice.route;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.baseservice.module.download.BizDownloadHelper;
import com.ralbetec.jalnoren.download.DownloadManagerTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Downloads for the engine: download/startZipDownload fetches a zip through the business download
 * helper and the zip type unpacks it into the folder the engine names. The zip type fetches over
 * https, so the local server speaks TLS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsdownload")
public class DownloadManagerTableTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Registers 100 000 total, free and available blocks for "/", so a free-space query on
        // that path sees room for the zip.
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000);
        DownloadManagerTest.serveOverTls(server);
        server.start();
        BizDownloadHelper.init(); // as BusinessPlugin.initSDK does: the business download types register
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Writes a single entry holding the UTF-8 text; closing the ZipOutputStream in
     * try-with-resources writes the end of the archive before toByteArray reads it.
     */
    private static byte[] zipOf(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void aZipDownloadIsUnpackedWhereTheEngineAsked() throws Exception {
        byte[] zip = zipOf("level.txt", "level one");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A HEAD request gets only Content-Length, equal to the zip array's length, and no
                // body; any other method gets the full zip bytes.
                MockResponse response = new MockResponse();
                return "HEAD".equals(request.getMethod())
                        ? response.setHeader("Content-Length", zip.length) : response.setBody(new Buffer().write(zip));
            }
        });
        File root = RuntimeEnvironment.getApplication().getFilesDir();
        File unzipped = new File(root, "levels/level.txt");
        // The route reads its arguments from the JSON string placed after the "?" of the protocol
        // URL.
        String args = new JSONObject().put("url", server.url("/levels.zip").toString())
                .put("filePath", new File(root, "levels.zip").getPath())
                .put("upZipPath", new File(root, "levels").getPath()).toString();

        JSONObject answer = new JSONObject(BBRoute.openProtocol(1, "jalnoren://download/startZipDownload?" + args));

        // REQUEST_SUCCESS only shows the route accepted the call; the file is unpacked later,
        // which is why the test then polls.
        assertEquals(BBRoute.REQUEST_SUCCESS, answer.getInt("code"));
        // Polls for up to 15 s, every 50 ms, idling the main looper so callbacks queued there can
        // run.
        long end = System.currentTimeMillis() + 15000;
        while (!unzipped.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // If the file never appeared before the deadline, readAllBytes throws and the test fails.
        assertEquals("level one", new String(Files.readAllBytes(unzipped.toPath()), StandardCharsets.UTF_8));
    }
}
