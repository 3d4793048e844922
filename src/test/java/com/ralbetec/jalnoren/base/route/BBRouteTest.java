/*
 * Sends URLs through BBRoute.openProtocol and parses the JSON it returns, reading its code and
 * data fields. setUp registers a test/echo action. The global interceptor, the per-classify
 * interceptor and the route callback are static, so setUp and tearDown both clear them. The cases
 * cover JSON and form-style queries, percent-encoded values, error codes for unknown actions and
 * malformed URLs, and interceptors that take over a route's result.
 */
package com.ralbetec.jalnoren.base.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** jalnoren://classify/action?{json} to the registered action, through the interceptors, as JSON. */
@RunWith(RobolectricTestRunner.class)
public class BBRouteTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        BBRoute.setRouteInterceptor(null);
        BBRoute.setRouteCallback(null);
        // echo returns word followed by n, with "" and 0 as defaults. For example, word "hi" with
        // n 3 gives "hi3", and word "hi" alone gives "hi0".
        BBRoute.addAction("test", "echo", request ->
                BBRoute.getRequestSuccess(request.getStringParam("word", "") + request.getIntParam("n", 0)));
    }

    @After
    public void tearDown() {
        // the route table is static: leave no interceptor or callback to the tests that follow
        BBRoute.setRouteInterceptor(null);
        BBRoute.setRouteInterceptor("test", null);
        BBRoute.setRouteCallback(null);
    }

    private static JSONObject open(String url) throws Exception {
        // openProtocol answers with a JSON string, parsed here so the tests can read code and
        // data.
        return new JSONObject(BBRoute.openProtocol(0, url));
    }

    @Test
    public void protocolReachesTheRegisteredActionAndItsResultComesBack() throws Exception {
        JSONObject json = open("jalnoren://test/echo?{\"word\":\"hi\",\"n\":3}");
        assertEquals(BBRoute.REQUEST_SUCCESS, json.getInt("code"));
        assertEquals("hi3", json.getString("data"));

        // A bbs scheme with a fully percent-encoded form query also reaches test/echo. It decodes
        // to word=yo&n=1, which gives "yo1".
        JSONObject query = open("bbs://test/echo?word%3Dyo%26n%3D1");
        assertEquals("yo1", query.getString("data"));
    }

    @Test
    public void anEncodedUrlInAQueryValueStaysWhole() throws Exception {
        // The word value decodes once to a URL whose own & and = must not split into further
        // parameters. The expected text is that URL with n, here 5, appended.
        JSONObject json = open("jalnoren://test/echo?word=https%3A%2F%2Fx.example%2Fp%3Fa%3D1%26b%3D2&n=5");
        assertEquals("https://x.example/p?a=1&b=25", json.getString("data"));
    }

    @Test
    public void aLinkWithAPercentSignIsReadAsGiven() throws Exception {
        BBRoute.addAction("test", "link", request -> BBRoute.getRequestSuccess(request.getUrlParam("url")));
        // %25 becomes a single %, both in a form query and inside a JSON value, and the resulting
        // text is returned as given.
        assertEquals("https://x.example/sale?off=50%",
                open("jalnoren://test/link?url=https%3A%2F%2Fx.example%2Fsale%3Foff%3D50%25").getString("data"));
        assertEquals("https://x.example/sale?off=50%",
                open("jalnoren://test/link?{\"url\":\"https%3A%2F%2Fx.example%2Fsale%3Foff%3D50%25\"}").getString("data"));
    }

    @Test
    public void aRouteWithoutParamsGivesBackItsOwnUrl() {
        // With no query, getUrl gives back the URL unchanged.
        assertEquals("jalnoren://test/echo", BBRoute.create(0, "jalnoren://test/echo").getUrl());
    }

    @Test
    public void theExecutorRunsTheInterceptorItIsGiven() {
        BBRouteRequest request = BBRoute.create(0, "jalnoren://test/echo?{\"word\":\"hi\"}");
        // When the interceptor answers with a failure, execute reports REQUEST_FINAL instead of
        // the action's result. When it returns null the action runs, giving "hi0" because n
        // defaults to 0.
        assertEquals(BBRoute.REQUEST_FINAL,
                RouteExecutor.execute(r -> BBRoute.getRequestFailed("closed"), request).getCode());
        assertEquals("hi0", RouteExecutor.execute(r -> null, request).getData());
    }

    @Test
    public void unknownActionsAndUnreadableUrlsAreReported() throws Exception {
        // A missing action gives REQUEST_UNDEFINE. A URL with no action segment, or an empty one,
        // gives REQUEST_FORMAT_ERROR.
        assertEquals(BBRoute.REQUEST_UNDEFINE, open("jalnoren://test/missing?{}").getInt("code"));
        assertEquals(BBRoute.REQUEST_FORMAT_ERROR, open("jalnoren://nothing").getInt("code"));
        assertEquals(BBRoute.REQUEST_FORMAT_ERROR, open("").getInt("code"));
    }

    @Test
    public void interceptorsStopARouteAndTheCallbackSeesBothEnds() throws Exception {
        List<String> seen = new ArrayList<>();
        BBRoute.setRouteCallback(new BBRouteCallback() {
            @Override
            public void onRouteRequest(BBRouteRequest request) {
                seen.add("request " + request.getActionName());
            }

            @Override
            public void onRouteResponse(BBRouteRequest request, String response) {
                // Records whether the response text contains "code":2. The first response here is
                // the param error, and the check below expects true for it.
                seen.add("response " + response.contains("\"code\":2"));
            }
        });
        // The classify interceptor returns null to let the route pass only when word is present;
        // otherwise it answers with a param error and echo never runs.
        BBRoute.setRouteInterceptor("test", request ->
                request.hasParam("word") ? null : BBRoute.getRequestParamError("word"));

        assertEquals(BBRoute.REQUEST_PARAM_ERROR, open("jalnoren://test/echo?{\"n\":1}").getInt("code"));
        assertEquals("hi1", open("jalnoren://test/echo?{\"word\":\"hi\",\"n\":1}").getString("data"));
        assertEquals("request echo", seen.get(0));
        assertTrue(seen.get(1).endsWith("true"));

        // A global interceptor ends the route with REQUEST_FINAL even though word is present.
        BBRoute.setRouteInterceptor(request -> BBRoute.getRequestFailed("closed"));
        assertEquals(BBRoute.REQUEST_FINAL, open("jalnoren://test/echo?{\"word\":\"hi\"}").getInt("code"));
    }
}
