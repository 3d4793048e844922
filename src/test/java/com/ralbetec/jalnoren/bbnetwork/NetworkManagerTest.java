package com.ralbetec.jalnoren.bbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.jalnoren.plugin.PluginStart;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkCallbacks;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.util.TrackIDGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The platform API client as the running app joins it: a service made by NetworkManager goes out
 * through the business header interceptor, and every call is sealed with the signature module's
 * key (AppBusinessXXTeaHeader always asks for AES). The app's start registers that module; its key
 * comes from the native library bbc, which this host refuses (the test shadows), so the call must
 * not leave the app: nothing reaches the server and the call fails with the refusal. The key
 * check stays in force; no key is made here. (NetworkManager.init has no caller in the app, so the
 * tests do not call it either; one sets only the listener it takes, to see the business headers
 * headerInject hands on before the key is asked.) The engine's own requests (base/getRequest) are
 * built by this client with the headers the engine passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.platformapi")
public class NetworkManagerTest {

    interface ReportApi {
        @FormUrlEncoded
        @POST("app/report")
        Observable<BBResponse<JsonObject>> report(@Field("tags[]") List<String> tags, @Field("name") String name);

        @GET("app/config")
        Observable<BBResponse<JsonObject>> config();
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
        NetworkCallbacks.setCallback(null);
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

    @Test
    public void theBusinessHeadersAreInjectedBeforeTheKeyIsAsked() throws Exception {
        // the listener NetworkManager.init takes: headerInject hands it the request's header map
        List<Map<String, String>> injected = new CopyOnWriteArrayList<>();
        NetworkCallbacks.setCallback(new InitCallback() {
            @Override
            public void onInitSuccess(Map<String, String> params) {
                injected.add(new HashMap<>(params));
            }
        });

        TestObserver<BBResponse<JsonObject>> call = NetworkManager.create(ReportApi.class).config().test();

        call.awaitDone(20, TimeUnit.SECONDS);
        assertEquals("2", injected.get(0).get("OSType"));
        call.assertError(e -> e instanceof IOException && e.getMessage().contains("native key"));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void theClientCacheSizeLeavesTheTrackIdValidTimeAlone() throws Exception {
        // a deep link's TrackID counts for the time the server's TrackIDConfig gives
        ClientRegistry.getDefault().setTrackIdValidTime(1L);
        ClientRegistry.getDefault().saveUrl("demoapp://account/openGoodsPage?TrackID=def456");
        NetworkManager.getInstance().setCacheSize(100 * 1024 * 1024);

        Thread.sleep(20);
        assertNull(TrackIDGenerator.getTrackId());
    }

    @Test
    public void aHeaderTheGamePassesIsOnTheRequest() throws Exception {
        // looks at each request the platform client builds before the business header signs it
        List<Request> built = new CopyOnWriteArrayList<>();
        NetworkManager.getInstance().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().equals("/game/score")) {
                built.add(chain.request());
            }
            return chain.proceed(chain.request());
        });
        PluginStart.initSdk();

        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL, "jalnoren://base/getRequest?{\"url\":\""
                + server.url("/game/score") + "\",\"headers\":{\"X-Game\":\"level7\"},\"callbackName\":\"onScore\"}");

        for (int i = 0; i < 100 && built.isEmpty(); i++) {
            PluginStart.idle(1);
        }
        assertEquals("level7", built.get(0).header("X-Game"));
        assertEquals(0, server.getRequestCount());
    }
}
