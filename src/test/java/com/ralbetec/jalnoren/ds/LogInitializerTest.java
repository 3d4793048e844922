package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.impl.LogFacade;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager;
import com.ralbetec.jalnoren.ds.database.data.LogEntry;
import com.ralbetec.jalnoren.ds.manager.LogInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The app-log writer of a debuggable build: once LogInitializer is set up, what the app logs
 * lands in the debug system's `log` table, classified by its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class LogInitializerTest {

    @Test
    public void appLogsLandInTheLogTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppContextHolder.init(app);
        LogFacade.getInstance().setForeground(true);
        LogInitializer.INSTANCE.init();

        LogUtil.d("AD", "show", "banner");

        List<LogEntry> logs = DsDatabaseManager.INSTANCE.getDatabase().logDao().getAll();
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(20);
            logs = DsDatabaseManager.INSTANCE.getDatabase().logDao().getAll();
        }
        assertEquals(1, logs.size());
        assertEquals(LogEntry.LogType.AD, logs.get(0).getCategory());
        assertEquals("show\nbanner", logs.get(0).getContent());
    }
}
