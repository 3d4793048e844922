package com.jalnoren.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.jalnoren.app.App;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.route.BBRoute;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's jalnoren:// routes as the engine opens them once BBRouteUtil has registered them:
 * unsupported features answer "undefined", missing parameters are refused before any work, each
 * family answers from its part (nothing loaded, bought or configured in a fresh app).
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
        // the bundle routes ask for the module before their parameters
        assertEquals(BBRoute.REQUEST_UNDEFINE, open("jalnoren://bundle/startDownload?{}").getInt("code"));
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
        assertEquals(BBRoute.REQUEST_PARAM_ERROR, open("jalnoren://business/postFeedback?{}").getInt("code"));
        assertEquals(BBRoute.REQUEST_PARAM_ERROR, open("jalnoren://custom/showCharactersRest?{\"type\":1}").getInt("code"));
        assertEquals(BBRoute.REQUEST_PARAM_ERROR, open("jalnoren://custom/playMusicBoxVideo?{}").getInt("code"));
        assertEquals(BBRoute.REQUEST_FORMAT_ERROR, open("jalnoren://inAppOrder/inAppPurchase?{\"productId\":\"p1\"}").getInt("code"));
        assertEquals(BBRoute.REQUEST_PARAM_ERROR, open("jalnoren://music/openWelcomeAudioPlayPage?{\"albumId\":\"x\"}").getInt("code"));
    }

    @Test
    public void eachFamilyAnswersFromItsPart() throws Exception {
        JSONObject adLoaded = open("jalnoren://ad/isInterstitialLoad?{\"from\":\"game\"}");
        assertEquals(BBRoute.REQUEST_SUCCESS, adLoaded.getInt("code"));
        assertEquals(false, adLoaded.getBoolean("data"));
        assertEquals(BBRoute.REQUEST_FINAL, open("jalnoren://ad/showContinueRewardDialog?{}").getInt("code"));
        assertEquals(false, open("jalnoren://business/isLatestConfig?{}").getBoolean("data"));
        assertEquals(0, open("jalnoren://business/getActiveDays?{}").getInt("data"));
        // no Cocos module in this app: the game route fails instead of opening a game
        assertEquals(BBRoute.REQUEST_FINAL, open("jalnoren://game/openGame?{}").getInt("code"));
        // no goods known: an in-app order is refused
        assertEquals(BBRoute.REQUEST_FINAL, open("jalnoren://inAppOrder/inAppPurchase?"
                + "{\"productId\":\"p1\",\"money\":\"1\",\"productName\":\"n\",\"ident\":\"i\"}").getInt("code"));
        assertEquals("false", new JSONTokener(open("jalnoren://music/isMusicPlaying?{}").getString("data")).nextValue());
        assertEquals("", open("jalnoren://music/getWelcomeAlbumID?{}").getString("data"));
        // the storage permission is granted: the engine hears "1" at once
        App.get().isUnity = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(BBRoute.REQUEST_SUCCESS, open("jalnoren://util/requestExternalStoragePermission?{}").getInt("code"));
        boolean heard = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            heard |= item.msg.equals("UnitySendMessage NativePluginEventHandler.EXTERNAL_STORAGE_PERMISSION_CALLBACK(1)");
        }
        assertTrue(heard);
    }
}
