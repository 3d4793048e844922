package com.ralbetec.jalnoren.baseservice.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.bbnetwork.RefusedKey;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.NetworkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Feedback: the offline copy resent at the start (BusinessPlugin.afterSDKInit calls initData) goes
 * out through the feedback API client, whose requests the running app seals with the signature
 * module's key. That key comes from the native library bbc, which this host refuses (the test
 * shadows; the check stays in force, no key is made here): the resend must not leave the app,
 * and the copy stays for the next start. The API clients share one network config and swap only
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
    public void theCachedFeedbackIsNotSentWithoutTheKeyAndStays() throws Exception {
        FeedbackManager.get().saveFeedback("qq 123", "offline words", null);
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0\"}"));

        try (RefusedKey refused = new RefusedKey()) {
            FeedbackManager.get().initData();

            Throwable e = refused.await();
            assertTrue(String.valueOf(e), e instanceof IllegalStateException
                    && e.getMessage().contains("native key"));
        }
        assertEquals(0, server.getRequestCount());
        assertEquals("offline words", FeedbackBean.getFeedback().content);
    }
}
