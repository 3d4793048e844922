/*
 * Checks that active-time rows in the SDK's database are sent to the register endpoint of the
 * in-process analytics server. Setup starts the SDK against that server, waits for
 * UserActiveDatabase to be ready, empties the table and saves header data. The helpers insert rows
 * through the asynchronous batch insert, poll the table until it holds a given count, and count
 * the register requests the server recorded. One test expects an accepted register to delete the
 * sent row. The other expects a refused register to keep the recent row, while a row older than a
 * week is deleted and never sent.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.aiolos.callback.ResultCallback2;
import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.db.UserActiveDatabase;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.user.DeviceRegisterReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Device register: active time stored in the SDK's encrypted database (SQLCipher replaced by the
 * platform's SQLite for the JVM) is reported to the analytics server and removed once accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActiveDatabaseTest {

    private AnalyticsServer server;

    @Before
    public void setUp() throws Exception {
        server = AnalyticsServer.get();
        AiolosConfigBuild config = new AiolosConfigBuild();
        config.setAppKey("test-app-key");
        config.setChannel("A001");
        config.setProductID("42");
        // Pointing the SDK's domain at the server's base URL makes its requests land in
        // server.received.
        config.setDomainInfo(server.baseUrl());
        Aiolos.getInstance().startup(config);
        // Startup can return before the database is ready. The loop polls every 20 ms for at most
        // 5 s, and the assertion below fails setup if it is still not ready.
        long end = System.currentTimeMillis() + 5000;
        while (UserActiveDatabase.getInstance().isNotInitialized() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse("database not ready", UserActiveDatabase.getInstance().isNotInitialized());
        // Each test starts from an empty table, so row counts reflect only what that test stored.
        UserActiveDatabase.getInstance().clearUserActives(null);
        // The header data an earlier device-init report left (register needs it).
        ProviderCache.getInstance().saveHeaderData("{\"userOffset\":\"3\"}");
    }

    /**
     * Seconds and total seconds get the same value, so a row looks like a single span of use.
     */
    private static UserActiveBean active(String sessionId, long createDate, long seconds) {
        UserActiveBean bean = new UserActiveBean();
        bean.setSessionID(sessionId);
        bean.setCreateDate(createDate);
        bean.setSeconds(seconds);
        bean.setTotalSeconds(seconds);
        return bean;
    }

    private static void store(UserActiveBean... beans) {
        // List.of throws on a null bean; the copy hands the insert a list it can change.
        List<UserActiveBean> list = new ArrayList<>(List.of(beans));
        UserActiveDatabase.getInstance().insertUserActiveBatch(list, new ResultCallback2() {
            @Override
            public void onSuccess(int count, long id) {
            }

            @Override
            public void onFailure() {
                throw new AssertionError("insert failed");
            }
        });
    }

    /**
     * Returns the last query even when time runs out, so the caller's assertEquals reports the
     * count actually seen. Waiting for zero rows doubles as the signal that the report has
     * finished.
     */
    private static List<UserActiveBean> awaitRows(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<UserActiveBean> rows = UserActiveDatabase.getInstance().queryUserActives();
        while (rows.size() != count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            rows = UserActiveDatabase.getInstance().queryUserActives();
        }
        return rows;
    }

    /**
     * server.received keeps requests from every test that used it, so the second test compares
     * against a count taken beforehand rather than zero.
     */
    private int registers() {
        int count = 0;
        for (AnalyticsServer.Received r : server.received) {
            if (r.path.equals("/ActionData/Register")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void storedActiveTimeIsRegisteredAndThenRemoved() throws Exception {
        // With no canned answer for Register, the server's default reply is used. This test
        // expects that reply to count as accepted.
        server.answers.remove("/ActionData/Register");
        store(active("session-a", System.currentTimeMillis() - 60_000, 120));
        // Confirms the asynchronous insert landed before the report starts.
        assertEquals(1, awaitRows(1).size());

        new DeviceRegisterReporter().startReport();

        assertEquals(0, awaitRows(0).size());
        AnalyticsServer.Received register = null;
        // If several register requests were made, the last one is the one checked.
        for (AnalyticsServer.Received r : server.received) {
            if (r.path.equals("/ActionData/Register")) {
                register = r;
            }
        }
        assertTrue(register != null && register.body.contains("session-a"));
    }

    @Test
    public void refusedRegisterKeepsRowsAndWeekOldRowsAreDroppedUnsent() throws Exception {
        server.answers.put("/ActionData/Register", "{\"resultCode\":\"1\"}");
        // Eight days back, 8 × 24 × 3600 × 1000 = 691,200,000 ms, which places the row past the
        // one-week cut.
        long weekAgo = System.currentTimeMillis() - 8L * 24 * 3600 * 1000;
        store(active("session-new", System.currentTimeMillis() - 60_000, 30), active("session-old", weekAgo, 40));
        int before = registers();

        new DeviceRegisterReporter().startReport();

        // One row left means the old row was deleted and the new one kept, even though the
        // register was refused.
        List<UserActiveBean> rows = awaitRows(1);
        assertEquals(1, rows.size());
        assertEquals("session-new", rows.get(0).getSessionID());
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for a new register request, so the body check below also covers the
        // request that did go out.
        while (registers() == before && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (AnalyticsServer.Received r : server.received) {
            assertFalse(r.body != null && r.body.contains("session-old"));
        }
        // The answers map outlives this test, so the refusal is removed for the tests that follow.
        server.answers.remove("/ActionData/Register");
    }
}
