/*
 * Tests LogUtil's static facade end to end. The level methods and the border and tagged writers
 * must all land in ShadowLog. A registered LogFilter must consume messages only for its own tags
 * and only after openInterceptor(true). LogUtil's filters and interceptor switch are static and
 * shared, so setUp resets the capture and the switch before each test.
 */
package com.ralbetec.jalnoren.base.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.impl.LogFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** LogUtil through the facade, its filters and the dispatcher to logcat. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Before
    public void setUp() {
        // logs are written in debuggable builds only
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Cleared so that last() sees only this test's entries.
        ShadowLog.clear();
        LogUtil.openInterceptor(false); // the debug system's log initializer may have opened it
    }

    /**
     * Returns the latest entry across all tags.
     */
    private static ShadowLog.LogItem last() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        return logs.get(logs.size() - 1);
    }

    @Test
    public void levelsAndTaggedWritersReachLogcat() {
        LogUtil.d("TagD", "to debug");
        assertEquals(Log.DEBUG, last().type);
        assertEquals("TagD", last().tag);
        LogUtil.i("TagI", "to info");
        assertEquals(Log.INFO, last().type);
        // printBorder returns a writer whose logWarn writes at WARN under the tag it is given.
        LogUtil.printBorder().logWarn("Border", "warned");
        assertEquals(Log.WARN, last().type);
        assertEquals("Border", last().tag);

        // A writer with the Json tag still joins plain parts as "step | 2".
        LogUtil.addTags("Json").log("Writer", "step", 2);
        assertTrue(last().msg, last().msg.endsWith("step | 2"));
    }

    @Test
    public void aTaggedFilterConsumesOnlyItsTagsAndOnlyWhileIntercepting() {
        List<String> caught = new ArrayList<>();
        // A filter that claims the NET tag. Its printWithFlag records the first part and returns
        // true, and the assertions show that this keeps the entry out of logcat.
        LogFilter filter = new LogFilter() {
            @Override
            public String[] getTags() {
                return new String[]{"NET"};
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean printMessage(int level, String tag, List<String> tags, String msg) {
                // The tagged writers reach printWithFlag here, so this method only declines with
                // false.
                return false;
            }

            @Override
            public boolean printWithFlag(boolean flag, int level, String tag, List<String> tags, Object... args) {
                caught.add(String.valueOf(args[0]));
                return true;
            }
        };
        LogUtil.addInterceptor(filter);
        try {
            // The switch is still off from setUp, so the filter sees nothing even for a NET-tagged
            // write.
            LogUtil.addTags("NET").log("Net", "hidden while intercepting");
            assertEquals(0, caught.size());
            LogUtil.openInterceptor(true);
            // A baseline count, so that only the two writes below are measured.
            int before = ShadowLog.getLogs().size();
            LogUtil.addTags("NET").log("Net", "consumed");
            LogUtil.addTags("UI").log("Ui", "passes");
            assertEquals(1, caught.size());
            assertEquals("consumed", caught.get(0));
            // Exactly one new entry appears: the UI write reached logcat and the consumed NET
            // write did not.
            assertEquals(before + 1, ShadowLog.getLogs().size());
        } finally {
            // Restored in finally because the interceptor list and the switch outlive this test.
            LogUtil.openInterceptor(false);
            LogUtil.removeInterceptor(filter);
        }
    }
}
