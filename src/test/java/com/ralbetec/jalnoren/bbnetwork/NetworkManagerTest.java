package com.ralbetec.jalnoren.bbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.bbnetwork.header.AppBusinessXXTeaHeader;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerClock;
import com.ralbetec.jalnoren.network.ClientRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The platform API client: a service made by NetworkManager after init goes out through the
 * business header interceptor (form fields as one JSON body, sealed with the signature module's key,
 * the project id as Accept-I18N) and its sealed answer is opened; the server's date sets the server
 * clock. The shared client's base URL is pointed at a local server; the signature module is a
 * test double (its key and cipher are native).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.platformapi")
public class NetworkManagerTest {

    interface ReportApi {
        @FormUrlEncoded
        @POST("app/report")
        Observable<BBResponse<JsonObject>> report(@Field("tags[]") List<String> tags, @Field("name") String name);
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ModuleManager.init(RuntimeEnvironment.getApplication());
        TestSignatureModule.register(RuntimeEnvironment.getApplication());
        server.start();
        NetworkManager.init("p-7", null);
        ClientRegistry.getDefault().setBaseUrl(server.url("/").toString());
        NetworkManager.getInstance().setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aPlatformCallSendsJsonAndMapsTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setHeader("Date", "Tue, 01 Jan 2030 00:00:00 GMT")
                .setBody(TestSignatureModule.seal("{\"resultCode\":\"0\",\"resultMessage\":\"done\",\"data\":{\"id\":3}}")));

        BBResponse<JsonObject> answer = NetworkManager.create(ReportApi.class)
                .report(Arrays.asList("a", "b"), "kid").timeout(20, TimeUnit.SECONDS).blockingFirst();

        assertTrue(answer.isSuccess());
        assertEquals("done", answer.getMessage());
        assertEquals(3, answer.getData().get("id").getAsInt());
        RecordedRequest request = server.takeRequest();
        assertEquals("/app/report", request.getRequestUrl().encodedPath());
        assertEquals("{\"tags\":[\"a\",\"b\"],\"name\":\"kid\"}", TestSignatureModule.open(request.getBody().readUtf8()));
        assertTrue(TestSignatureModule.open(request.getHeader("ClientHeaderInfo")).contains("ProductID"));
        assertEquals("p-7", request.getHeader("Accept-I18N"));
        assertEquals(AppBusinessXXTeaHeader.class.getName(), request.getHeader("dynamic-header"));
        assertEquals(1893456000000L, ServerClock.getServerTime(), 60_000L);
    }
}
