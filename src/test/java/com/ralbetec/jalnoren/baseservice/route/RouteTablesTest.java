package com.ralbetec.jalnoren.baseservice.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.route.BBRoute;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Route API for engine and web (and the account/pay routes): the tables App registers answer each
 * action with its JSON result; a feature whose module is absent answers a failure, not a value,
 * and nothing reports a login or a purchase that did not happen. Hardware, speech and ad routes
 * reach the device or their facade; the key chain is absent here and answers empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsroutes")
public class RouteTablesTest {

    @Test
    public void restActionsAnswerThroughTheirTable() throws Exception {
        JSONObject nightRest = new JSONObject(BBRoute.openProtocol(1, "jalnoren://rest/nightRestSwitch"));
        assertEquals(BBRoute.REQUEST_SUCCESS, nightRest.getInt("code"));
        assertEquals("false", nightRest.getString("data"));

        JSONObject sleep = new JSONObject(BBRoute.openProtocol(1, "jalnoren://rest/isSleepTime"));
        assertNotEquals(BBRoute.REQUEST_SUCCESS, sleep.getInt("code"));
    }

    @Test
    public void withoutTheirServiceRoutesReportNothingDone() throws Exception {
        for (String action : new String[]{"account/isLogin", "business/checkIsPaid", "ad/isInterstitialLoad"}) {
            JSONObject answer = new JSONObject(BBRoute.openProtocol(1, "jalnoren://" + action));
            assertNotEquals(action, "true", answer.optString("data"));
        }
        JSONObject init = new JSONObject(BBRoute.openProtocol(1, "jalnoren://soundevaluation/init"));
        assertNotEquals(BBRoute.REQUEST_SUCCESS, init.getInt("code"));
        JSONObject path = new JSONObject(BBRoute.openProtocol(1, "jalnoren://soundevaluation/getSoundPath"));
        assertEquals("", path.getString("data"));
    }

    @Test
    public void unknownActionIsUndefined() throws Exception {
        JSONObject result = new JSONObject(BBRoute.openProtocol(1, "jalnoren://rest/noSuchAction"));
        assertEquals(BBRoute.REQUEST_UNDEFINE, result.getInt("code"));
    }

    @Test
    public void vibrateRouteVibratesTheDevice() {
        BBRoute.openProtocol(1, "jalnoren://hardware/vibrate");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(40L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void keyChainWithoutItsSharedSpaceAnswersEmpty() throws Exception {
        BBRoute.openProtocol(1, "jalnoren://base/setAKeyChain?key=coins&value=7");
        JSONObject got = new JSONObject(BBRoute.openProtocol(1, "jalnoren://base/getAKeyChain?key=coins"));
        assertEquals("", got.getString("data"));
        JSONObject noKey = new JSONObject(BBRoute.openProtocol(1, "jalnoren://base/getAKeyChain"));
        assertNotEquals(BBRoute.REQUEST_SUCCESS, noKey.getInt("code"));
    }
}
