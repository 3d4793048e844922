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
 * Route API for engine and web: the tables App registers answer each action with its JSON
 * result; a feature whose module is absent answers a failure, not a value.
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
    public void unknownActionIsUndefined() throws Exception {
        JSONObject result = new JSONObject(BBRoute.openProtocol(1, "jalnoren://rest/noSuchAction"));
        assertEquals(BBRoute.REQUEST_UNDEFINE, result.getInt("code"));
    }
}
