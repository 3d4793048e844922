package com.jalnoren.route;

import static org.junit.Assert.assertEquals;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.route.BBRoute;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's jalnoren:// routes as the engine opens them once BBRouteUtil has registered them:
 * unsupported features answer "undefined", missing parameters are refused before any work.
 */
@RunWith(RobolectricTestRunner.class)
public class BBRouteUtilTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        BBRouteUtil.init();
    }

    private static JSONObject open(String url) throws Exception {
        return new JSONObject(BBRoute.openProtocol(1, url));
    }

    @Test
    public void engineProtocolsReachTheAppRoutes() throws Exception {
        // no GameAssets module in the app: bundle downloads are unsupported
        assertEquals(BBRoute.REQUEST_UNDEFINE, open("jalnoren://bundle/isSupport?{\"key\":\"level1\"}").getInt("code"));
        // nothing bought without an account and a shop config
        JSONObject inApp = open("jalnoren://account/isSupportInApp?{}");
        assertEquals(BBRoute.REQUEST_SUCCESS, inApp.getInt("code"));
        assertEquals(false, inApp.getBoolean("data"));
        // pre-requests: none configured
        JSONObject pre = open("jalnoren://base/getPreRequestData?{}");
        assertEquals(BBRoute.REQUEST_SUCCESS, pre.getInt("code"));
        assertEquals("[]", new JSONTokener(pre.getString("data")).nextValue());
    }

    @Test
    public void missingParametersAreRefused() throws Exception {
        assertEquals(BBRoute.REQUEST_FORMAT_ERROR, open("jalnoren://account/inAppPurchase?{}").getInt("code"));
        assertEquals(BBRoute.REQUEST_PARAM_ERROR, open("jalnoren://base/getRequest?{}").getInt("code"));
        assertEquals(BBRoute.REQUEST_PARAM_ERROR, open("jalnoren://bundle/startDownload?{}").getInt("code"));
    }
}
