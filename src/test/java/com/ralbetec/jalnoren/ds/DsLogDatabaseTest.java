/*
 * Checks the log store's DAO against a fresh in-memory Room database, which is built before each
 * test and closed after it, so no rows carry over between tests. One test builds a route entry
 * from a tag, a label list and two message strings, inserts it, and reads it back by category and
 * by URL prefix. The other inserts a network entry set up by hand and checks that its data is
 * updated only when every key matches, then clears the table.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.ralbetec.jalnoren.ds.database.DsDatabase;
import com.ralbetec.jalnoren.ds.database.dao.LogDao;
import com.ralbetec.jalnoren.ds.database.data.LogEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The log pages' store: the hand-written DsDatabase_Impl and LogDaoImpl over the `log` table.
 */
@RunWith(RobolectricTestRunner.class)
public class DsLogDatabaseTest {
    private DsDatabase db;
    private LogDao dao;

    @Before
    public void open() {
        // allowMainThreadQueries lets the DAO calls below run directly on the test thread instead
        // of on a worker.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DsDatabase.class)
                .allowMainThreadQueries().build();
        dao = db.logDao();
    }

    @After
    public void close() {
        db.close();
    }

    /** A route log is written, found by type and by route prefix, with every field read back. */
    @Test
    public void routeLogIsStoredAndSearched() {
        // LogEntry.create derives the route category and splits the messages: the strings with the
        // "访问协议:" and "返回结果:" prefixes are read back below as the access protocol and the return
        // result, and the tag plus the label list as the messages.
        LogEntry entry = LogEntry.create("BBRoute", Arrays.asList("route"),
                new Object[]{"访问协议:jalnoren://ad/showBanner", "返回结果:ok"});
        assertEquals(LogEntry.LogType.ROUTE, entry.getCategory());
        long id = dao.insert(entry);
        assertTrue(id > 0);

        List<LogEntry> byType = dao.getByType(LogEntry.LogType.ROUTE);
        assertEquals(1, byType.size());
        LogEntry read = byType.get(0);
        assertEquals(entry.getTimestamp(), read.getTimestamp());
        assertEquals("jalnoren://ad/showBanner", read.getAccessProtocol());
        assertEquals("ok", read.getReturnResult());
        assertEquals(Arrays.asList("BBRoute", "route"), read.getMessages());
        assertEquals(1, dao.getByRouteUrlPrefix("jalnoren://ad").size());
        assertEquals(0, dao.getByRouteUrlPrefix("jalnoren://pay").size());
    }

    /** A net log's data is replaced only where id, time and type all match; clearing empties the table. */
    @Test
    public void netDataUpdateMatchesAllKeysAndClearEmpties() {
        LogEntry net = new LogEntry();
        net.setNetId("42");
        net.setTimestamp(1000L);
        net.setCategory(LogEntry.LogType.NETWORK);
        net.setNetData("{}");
        dao.insert(net);

        // The timestamp 999 differs from the stored 1000, so this update must leave "{}" in place
        // even though the id and the type both match.
        dao.updateNetData("{\"stage\":2}", 999L, "42", LogEntry.LogType.NETWORK);
        assertEquals("{}", dao.getAll().get(0).getNetData());
        dao.updateNetData("{\"stage\":2}", 1000L, "42", LogEntry.LogType.NETWORK);
        assertEquals("{\"stage\":2}", dao.getAll().get(0).getNetData());

        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }
}
