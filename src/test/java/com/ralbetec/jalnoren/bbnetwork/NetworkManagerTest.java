package com.ralbetec.jalnoren.bbnetwork;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.network.ClientRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The platform API client as the running app joins it: a service made by NetworkManager goes out
 * through the business header interceptor, and every call is sealed with the signature module's
 * key (AppBusinessXXTeaHeader always asks for AES). The app's start registers that module; its key
 * comes from the native library bbc, which this host refuses (the test shadows), so the call must
 * not leave the app: nothing reaches the server and the call fails with the refusal. The key
 * check stays in force; no key is made here. (NetworkManager.init has no caller in the app, so the
 * test does not call it either.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.platformapi")
public class NetworkManagerTest {

    interface ReportApi {
        @FormUrlEncoded
        @POST("app/report")
        Observable<BBResponse<JsonObject>> report(@Field("tags[]") List<String> tags, @Field("name") String name);
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        ClientRegistry.getDefault().setBaseUrl(server.url("/").toString());
        NetworkManager.getInstance().setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aPlatformCallIsNotSentWhenTheKeyIsRefused() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0\"}"));

        TestObserver<BBResponse<JsonObject>> call = NetworkManager.create(ReportApi.class)
                .report(Arrays.asList("a", "b"), "kid").test();

        call.awaitDone(20, TimeUnit.SECONDS);
        call.assertError(e -> e instanceof IOException && e.getMessage().contains("native key"));
        assertEquals(0, server.getRequestCount());
    }
}
