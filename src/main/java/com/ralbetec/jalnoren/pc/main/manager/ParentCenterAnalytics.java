/*
 * Forwards parent-center event content to the shared analysis manager singleton, always tagged
 * with one fixed event id.
 */
package com.ralbetec.jalnoren.pc.main.manager;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class ParentCenterAnalytics {
    public static final String EVENT_ID = "4bba5549-2188-4d74-b1e7-2292e72e3ad9";

    public static void recordEvent(String eventContent) {
        AiolosAnalysisManager.getInstance().recordEvent(EVENT_ID, eventContent);
    }

}
