package com.ralbetec.jalnoren.baseservice.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.bbnetwork.TestSignatureModule;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.NetworkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Feedback: submit through the feedback API client, and the offline copy resent at the next start.
 * The API clients share one network config and swap only the host of a request for their domain's
 * host: the test points that config's base URL (scheme and port) at a local server and its DNS
 * setting resolves the feedback domain to this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.feedback")
public class FeedbackManagerTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        TestSignatureModule.register(RuntimeEnvironment.getApplication()); // its key and cipher are native
        FeedbackApiManager.getInstance(); // sets up the shared client on first use, as at the app's start
        NetworkConfig client = ClientRegistry.getDefault();
        client.setBaseUrl(server.url("/").toString());
        client.setDns(host -> Collections.singletonList(InetAddress.getLoopbackAddress()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10000);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void feedbackIsPostedToTheFeedbackDomain() throws Exception {
        server.enqueue(new MockResponse().setBody(TestSignatureModule.seal("{\"resultCode\":\"0\",\"resultMessage\":\"ok\"}")));
        AtomicReference<String> answer = new AtomicReference<>();

        FeedbackManager.get().postFeedback("qq 123", "the music is too loud", "sound", (ok, msg) -> {
            answer.set(ok + " " + msg);
            return null;
        });
        waitFor(() -> answer.get() != null);

        assertEquals("true 您的反馈已收到，感谢您的支持~", answer.get());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/FeedBack/SetFeedBack", request.getRequestUrl().encodedPath());
        assertEquals("api-config.example:" + server.getPort(), request.getHeader("Host"));
        String body = TestSignatureModule.open(request.getBody().readUtf8());
        assertTrue(body, body.contains("\"content\":\"the music is too loud\"") && body.contains("\"feedbackTags\":\"sound\""));
    }

    @Test
    public void theCachedFeedbackStaysUntilAResendSucceeds() throws Exception {
        FeedbackManager.get().saveFeedback("qq 123", "offline words", null);

        server.enqueue(new MockResponse().setBody(TestSignatureModule.seal("{\"resultCode\":\"1005\",\"resultMessage\":\"busy\"}")));
        FeedbackManager.get().initData();
        waitFor(() -> server.getRequestCount() == 1);
        waitFor(() -> false, 500); // time for a (wrong) clearing callback
        assertNotNull(FeedbackBean.getFeedback());

        server.enqueue(new MockResponse().setBody(TestSignatureModule.seal("{\"resultCode\":\"0\"}")));
        FeedbackManager.get().initData();
        waitFor(() -> FeedbackBean.getFeedback() == null);
        assertNull(FeedbackBean.getFeedback());
        assertEquals(2, server.getRequestCount());
        server.takeRequest();
        assertTrue(TestSignatureModule.open(server.takeRequest().getBody().readUtf8()).contains("offline words"));
    }
}
