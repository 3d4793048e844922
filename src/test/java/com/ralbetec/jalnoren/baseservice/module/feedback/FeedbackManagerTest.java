package com.ralbetec.jalnoren.baseservice.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Feedback: the entry cached while offline is resent at the next start and cleared once the
 * server takes it; a refused entry stays cached for the start after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsfeedback")
public class FeedbackManagerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointFeedbackAtLocalServer() throws Exception {
        server.start();
        FeedbackApiManager.getInstance().getNetworkManager().setBaseUrl(server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private RecordedRequest resendCached() throws Exception {
        FeedbackManager.get().saveFeedback("parent@mail.example", "the song stops", null);
        FeedbackManager.get().initData();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return request;
    }

    @Test
    public void cachedFeedbackIsResentAndClearedWhenTaken() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0\"}"));
        RecordedRequest request = resendCached();
        assertNotNull(request);
        assertEquals("/FeedBack/SetFeedBack", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("the song stops"));
        assertNull(FeedbackBean.getFeedback());
    }

    @Test
    public void refusedFeedbackStaysCached() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"1\",\"resultMessage\":\"busy\"}"));
        assertNotNull(resendCached());
        assertEquals("the song stops", FeedbackBean.getFeedback().content);
    }
}
