/*
 * Each test starts the SDK against the local AnalyticsServer, seeds header data as an earlier
 * device init would leave it, triggers one report and waits for a request to that report's path.
 * The request is found by a text in its body, then parsed as JSON where its fields matter.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalnoren.aiolos.session.SessionManager;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosAnalysis;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Login action, push token and user tag each go to their own address of the analytics server.
 */
@RunWith(RobolectricTestRunner.class)
public class AiolosReportsTest {

    @Test
    public void loginWithoutAUserOffsetAsksTheServerForOne() throws Exception {
        AnalyticsServer server = AiolosTestSupport.startAiolos();
        // Header data with userRegister but no userOffset; the canned answer hands back an offset
        // of 30.
        AiolosTestSupport.storeHeaderData("{\"userRegister\":\"1\"}");
        server.answers.put("/ActionData/LoginAction", "{\"resultCode\":\"0\",\"data\":{\"userOffset\":\"30\"}}");

        AiolosAnalysis.getInstance().loginAction("1001", "sig", 1, 0L, 0L);

        assertNotNull(server.await("/ActionData/LoginAction", null));
    }

    @Test
    public void aNewPushTokenIsUploaded() throws Exception {
        AnalyticsServer server = AiolosTestSupport.startAiolos();
        AiolosTestSupport.storeHeaderData("{\"userOffset\":\"5\"}");

        // Setting the count param with a token and a type of 2 sends the upload, and the type
        // reaches the body as tokenType.
        SessionManager.getInstance().setCountParam("push-token-77", 2);

        AnalyticsServer.Received request = server.await("/ActionData/Token", "push-token-77");
        assertNotNull(request);
        assertEquals(2, new JSONObject(request.body).getInt("tokenType"));
    }

    @Test
    public void aUserTagIsSubmittedWithItsAccount() throws Exception {
        AnalyticsServer server = AiolosTestSupport.startAiolos();
        AiolosTestSupport.storeHeaderData("{\"userOffset\":\"5\"}");

        AiolosAnalysis.getInstance().updateUserTag(88L, "grade-2", Collections.singletonMap("age", "7"));

        // The server's request list is shared by every test in the JVM, so the tag text picks this
        // request out of earlier UpdateTag traffic.
        AnalyticsServer.Received request = server.await("/ActionData/UpdateTag", "grade-2");
        assertNotNull(request);
        JSONObject body = new JSONObject(request.body);
        assertEquals(88L, body.getLong("accountId"));
        assertEquals("7", body.getJSONObject("userExtras").getString("age"));
    }
}
