package com.ralbetec.jalnoren.baseservice.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.route.BBRoute;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Route API for engine and web (and the account/pay routes): the tables App registers answer each
 * action with its JSON result; a feature whose module is absent answers a failure, not a value,
 * and nothing reports a login or a purchase that did not happen.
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
    public void withoutAccountOrPurchaseNothingReportsLoginOrPaid() throws Exception {
        JSONObject login = new JSONObject(BBRoute.openProtocol(1, "jalnoren://account/isLogin"));
        assertNotEquals("true", login.optString("data"));
        JSONObject paid = new JSONObject(BBRoute.openProtocol(1, "jalnoren://business/checkIsPaid"));
        assertNotEquals("true", paid.optString("data"));
    }

    @Test
    public void unknownActionIsUndefined() throws Exception {
        JSONObject result = new JSONObject(BBRoute.openProtocol(1, "jalnoren://rest/noSuchAction"));
        assertEquals(BBRoute.REQUEST_UNDEFINE, result.getInt("code"));
    }
}
