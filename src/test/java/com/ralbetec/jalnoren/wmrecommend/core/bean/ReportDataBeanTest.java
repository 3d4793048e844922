/*
 * Checks that merging one report into another adds up the view and click counts of stats that
 * share a key, and appends stats with a new key after the existing ones.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stats buffered while an upload runs are merged into the pending report (ReportManager.flushReports). */
@RunWith(RobolectricTestRunner.class)
public class ReportDataBeanTest {

    /**
     * Builds one stats entry for a key with the given view and click counts.
     */
    private static StatsBean stats(String key, int view, int click) {
        StatsBean stats = new StatsBean();
        stats.setKey(key);
        stats.setView(view);
        stats.setClick(click);
        return stats;
    }

    private static ReportDataBean report(StatsBean... stats) {
        ReportDataBean report = new ReportDataBean();
        for (StatsBean s : stats) {
            report.getStats().add(s);
        }
        return report;
    }

    @Test
    public void bufferedStatsAddUpPerKeyAndNewKeysAreAppended() {
        ReportDataBean pending = report(stats("app1", 2, 1));
        // For app1, views are 2 + 3 = 5 and clicks are 1 + 0 = 1. app2 is a new key, so it lands
        // at index 1, after app1.
        pending.merge(report(stats("app1", 3, 0), stats("app2", 1, 1)));

        assertEquals(2, pending.getStats().size());
        assertEquals(5, pending.getStats().get(0).getView().intValue());
        assertEquals(1, pending.getStats().get(0).getClick().intValue());
        assertEquals("app2", pending.getStats().get(1).getKey());
    }
}
