/*
 * Exercises the REST client against a local MockWebServer that is started before each test and
 * shut down after it; the client registry is cleared after each test so that configs don't carry
 * over. Each config is registered under a name that holds the server's port, and its Retrofit
 * service makes the ProfileApi call. Tests then read what the server recorded (path, headers,
 * cookies) or what the response reports. The remaining tests drive deep-link track ids,
 * privacy-restricted headers, retry on dropped connections and certificate loading.
 */
package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.network.cache.CacheManager2;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.util.HeaderUtils;
import com.ralbetec.jalnoren.network.util.TrackIDGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.http.GET;

/**
 * The REST client: a Retrofit service made by a registered network config, through the app's
 * OkHttp client and its header interceptor, against a local server; and the remote-first cache.
 * The library runs on a plain application: the app's start adds the business header interceptor
 * (bbnetwork) to its clients, which seals each request with the signature module's key; that key
 * comes from the native library bbc (absent here, so every request of the running app is refused
 * before it leaves, see NetworkManagerTest; that check stays in force).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "sandbox.restclient")
public class ClientRegistryTest {

    /**
     * A single GET to "profile" relative to the config's base URL, answered as a BaseResponse with
     * string-map data.
     */
    interface ProfileApi {
        @GET("profile")
        Observable<BaseResponse<Map<String, String>>> profile();
    }

    /**
     * The full generic response type is handed to the cache transformer so that cached JSON is
     * read back as the same BaseResponse of a map.
     */
    private static final Type PROFILE = new TypeToken<BaseResponse<Map<String, String>>>() {
    }.getType();

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // ModuleManager is set up with the application before any config is made.
        ModuleManager.init(RuntimeEnvironment.getApplication());
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ClientRegistry.clearAll();
    }

    private ProfileApi api() {
        // Naming the config by the server port gives each test server its own registered config.
        return ClientRegistry.getOrCreate("profile-" + server.getPort(), server.url("/").toString()).create(ProfileApi.class);
    }

    @Test
    public void aServiceRequestGoesThroughTheAppClient() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"data\":{\"name\":\"Ann\"}}"));

        // blockingFirst waits for the first emitted response, so the request has already reached
        // the server before takeRequest reads it.
        BaseResponse<Map<String, String>> response = api().profile().blockingFirst();

        assertTrue(response.isSuccess());
        assertEquals("Ann", response.getData().get("name"));
        RecordedRequest request = server.takeRequest();
        assertEquals("/profile", request.getPath());
        // the app's header interceptor stamps every request
        assertNotNull(request.getHeader("Accept-TimeZone"));
    }

    @Test
    public void remoteFirstAnswersFromTheCacheWhenTheServerFails() {
        // Two answers are queued, first a success and then a 500. In FIRSTREMOTE mode the second
        // call, which fails, is answered from what the first call stored under the same key.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"data\":{\"name\":\"Ann\"}}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        String key = "profile-cache-" + server.getPort();

        BaseResponse<Map<String, String>> fresh = api().profile()
                .compose(ObservableTransformers.<BaseResponse<Map<String, String>>>cacheTransformerNoMap(
                        CacheMode.FIRSTREMOTE, key, CacheManager2.CacheBuilder.NO_EXPIRY, PROFILE))
                .blockingFirst();
        BaseResponse<Map<String, String>> cached = api().profile()
                .compose(ObservableTransformers.<BaseResponse<Map<String, String>>>cacheTransformerNoMap(
                        CacheMode.FIRSTREMOTE, key, CacheManager2.CacheBuilder.NO_EXPIRY, PROFILE))
                .blockingFirst();

        assertFalse(fresh.isFromCache());
        assertTrue(cached.isFromCache());
        assertEquals("Ann", cached.getData().get("name"));
        // Both calls reached the server, because the remote is tried first each time and only the
        // failed call falls back to the cache.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aDeepLinkTrackIdIsKeptForItsValidTime() throws Exception {
        NetworkConfig config = ClientRegistry.getDefault();
        // 60 000 ms keeps the saved TrackID valid through the next checks; lowering it to 1 ms and
        // then sleeping 20 ms lets it expire, after which getTrackId returns null.
        config.setTrackIdValidTime(60_000L);
        config.saveUrl("demoapp://account/openGoodsPage?TrackID=def456");
        assertEquals("def456", TrackIDGenerator.getTrackId());

        // a link without a TrackID keeps the one held
        config.parseLinkParams("demoapp://account/openGoodsPage?from=home");
        assertEquals("def456", TrackIDGenerator.getTrackId());

        config.setTrackIdValidTime(1L);
        Thread.sleep(20);
        assertNull(TrackIDGenerator.getTrackId());
    }

    @Test
    public void privacyRestrictionKeepsDeviceIdsOutOfTheHeaders() {
        NetworkConfig config = ClientRegistry.getDefault();
        // The finally block resets the flag on the shared default config even if an assertion
        // fails.
        try {
            config.setPrivacyRestricted(true);
            assertFalse(HeaderUtils.buildCommonHeaders("p1").containsKey("AndroidId"));
            config.setPrivacyRestricted(false);
            assertTrue(HeaderUtils.buildCommonHeaders("p1").containsKey("AndroidId"));
        } finally {
            config.setPrivacyRestricted(false);
        }
    }

    @Test
    public void aDroppedReusedConnectionIsRetriedOnlyWhileRetryIsOn() {
        String ok = "{\"code\":\"0\",\"data\":{\"name\":\"Ann\"}}";
        server.enqueue(new MockResponse().setBody(ok));
        // Queue order is ok, drop, ok, drop, ok. The first call takes the first ok. The second
        // call is dropped and, with retry on, is retried and gets the second ok. With retry off,
        // the next call meets the second drop and blockingFirst throws.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        server.enqueue(new MockResponse().setBody(ok));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        server.enqueue(new MockResponse().setBody(ok));
        NetworkConfig config = ClientRegistry.getOrCreate("retry-" + server.getPort(), server.url("/").toString());
        ProfileApi api = config.create(ProfileApi.class);

        api.profile().blockingFirst();
        assertEquals("Ann", api.profile().blockingFirst().getData().get("name"));
        try {
            config.setRetryOnFailure(false);
            assertThrows(RuntimeException.class, () -> config.create(ProfileApi.class).profile().blockingFirst());
        } finally {
            config.setRetryOnFailure(true);
        }
    }

    @Test
    public void certificatesThatCannotBeLoadedAreNotSwappedForPlatformTrust() {
        NetworkConfig config = ClientRegistry.getOrCreate("pinned-" + server.getPort(), server.url("/").toString());

        // Bytes that do not parse as a certificate raise IllegalArgumentException instead of
        // leaving the config on the platform's default trust.
        assertThrows(IllegalArgumentException.class,
                () -> config.setCertificates(new ByteArrayInputStream("not a certificate".getBytes())));
    }

    @Test
    public void cookiesTheServerSetsGoBackOnTheNextRequest() throws Exception {
        server.enqueue(new MockResponse().setHeader("Set-Cookie", "session=abc; Path=/")
                .setBody("{\"code\":\"0\",\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"data\":{}}"));
        NetworkConfig config = ClientRegistry.getOrCreate("cookies-" + server.getPort(), server.url("/").toString());
        config.setCacheEnabled(true);
        ProfileApi api = config.create(ProfileApi.class);

        api.profile().blockingFirst();
        api.profile().blockingFirst();

        // Requests are taken in the order they were sent. The first went out with no Cookie
        // header. The second carries the "session=abc" pair set by the first response, without the
        // Path attribute.
        assertNull(server.takeRequest().getHeader("Cookie"));
        assertEquals("session=abc", server.takeRequest().getHeader("Cookie"));
    }
}
