package com.ralbetec.jalnoren.baseservice.module.feedback;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.NetworkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Feedback: the offline copy resent at the start (BusinessPlugin.afterSDKInit calls initData) goes
 * out through the feedback API client, whose requests the running app seals with the signature
 * module's key. That key comes from the native library bbc, which this host refuses (the test
 * shadows; the check stays in force, no key is made here): a post fails without leaving the
 * app, and the resent copy stays for the next start. The API clients share one network config and swap only
 * the host for their domain's: the test points its base URL and DNS at a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.feedback")
public class FeedbackManagerTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        FeedbackApiManager.getInstance(); // sets up the shared client on first use, as at the app's start
        NetworkConfig client = ClientRegistry.getDefault();
        client.setBaseUrl(server.url("/").toString());
        client.setDns(host -> Collections.singletonList(InetAddress.getLoopbackAddress()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void feedbackIsNotSentWithoutTheKeyAndTheCachedCopyStays() throws Exception {
        AtomicReference<Boolean> sent = new AtomicReference<>();
        FeedbackManager.get().postFeedback("qq 123", "words", (ok, message) -> {
            sent.set(ok);
            return null;
        });
        for (int i = 0; i < 200 && sent.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(Boolean.FALSE, sent.get());

        FeedbackManager.get().saveFeedback("qq 123", "offline words", null);
        FeedbackManager.get().initData();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();

        assertEquals(0, server.getRequestCount());
        assertEquals("offline words", FeedbackBean.getFeedback().content);
    }
}
