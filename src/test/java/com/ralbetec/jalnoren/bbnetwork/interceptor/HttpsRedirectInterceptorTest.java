/*
 * Sends one request through an OkHttp client that holds only HttpsRedirectInterceptor to a
 * MockWebServer and checks the recorded path. A query value that is itself an http URL must reach
 * the server neither rewritten nor re-encoded.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The interceptor NetworkImpl.addHttpsRedirectInterceptor puts on the app's client: a request whose
 * query carries a full url reaches the server unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpsRedirectInterceptorTest {

    @Test
    public void aUrlInTheQueryIsSentUnchanged() throws Exception {
        MockWebServer server = new MockWebServer();
        // The response is queued before start, so the single call gets "ok" instead of waiting on
        // an empty queue.
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpsRedirectInterceptor()).build();

        // The body is not needed; execute().close() releases the connection so the server can shut
        // down cleanly.
        client.newCall(new Request.Builder().url(server.url("/page?back=http://example.com/home")).build())
                .execute().close();

        // getPath includes the query, so any change to the embedded URL, its scheme or its
        // escaping would show up here.
        assertEquals("/page?back=http://example.com/home", server.takeRequest().getPath());
        server.shutdown();
    }
}
