/*
 * Calls LogDispatcher's printWithFlag and printMessage directly and reads back what Robolectric's
 * ShadowLog captured. The checks cover the level, how parts are joined into one message, JSON
 * formatting under the Json label, and the splitting of long text into several entries.
 */
package com.ralbetec.jalnoren.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The end of the log chain: what reaches logcat, and how. */
@RunWith(RobolectricTestRunner.class)
public class LogDispatcherTest {

    static class Point {
        int x = 1;
    }

    /**
     * Returns the latest captured entry for a tag; it throws if nothing was logged under that tag.
     */
    private static ShadowLog.LogItem last(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        return items.get(items.size() - 1);
    }

    @Test
    public void partsGoToLogcatAtTheirLevelAndJsonLabelFormatsObjects() {
        // The parts are joined with " | ", so "step" and 3 come out as "step | 3".
        LogDispatcher.getInstance().printWithFlag(false, Log.WARN, "T1", null, "step", 3);
        assertEquals(Log.WARN, last("T1").type);
        assertEquals("step | 3", last("T1").msg);

        // Under the Json label the Point is written as the JSON {"x":1}. endsWith leaves room for
        // any text placed before the parts.
        LogDispatcher.getInstance().printWithFlag(false, Log.DEBUG, "T2", Collections.singletonList("Json"), "info", new Point());
        assertEquals(Log.DEBUG, last("T2").type);
        assertTrue(last("T2").msg, last("T2").msg.endsWith("info | {\"x\":1}"));
    }

    @Test
    public void aCategoryAloneIsTheMessageAndLongTextIsSplit() {
        // When no parts follow, the lone string becomes the message itself instead of being used
        // as the tag.
        LogDispatcher.getInstance().printWithFlag(false, Log.INFO, "only the category", null);
        assertEquals("only the category", ShadowLog.getLogsForTag("").get(0).msg);

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 9000; i++) {
            text.append('a');
        }
        LogDispatcher.getInstance().printMessage(Log.INFO, "T3", null, text.toString());
        // 9000 characters arrive as three logcat entries, so the text is cut into pieces instead
        // of being logged whole.
        assertEquals(3, ShadowLog.getLogsForTag("T3").size());
    }
}
