/*
 * The Aiolos test support is started first. BBAnalysis is then initialized with a supplier that
 * returns the Aiolos module name. An event posted for AIOLOS is then awaited among Aiolos's
 * recorded events, rather than read at once. A name that matches no module must make initModule
 * throw AnalysisModuleException.
 */
package com.ralbetec.android.analysis;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.jalnoren.aiolos.AiolosTestSupport;
import com.ralbetec.android.analysis.exception.AnalysisModuleException;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * BBAnalysis loads the Aiolos module by name and sends it the events meant for it.
 */
@RunWith(RobolectricTestRunner.class)
public class BBAnalysisTest {

    @Test
    public void anEventForTheAiolosModuleIsRecordedByAiolos() throws Exception {
        AiolosTestSupport.startAiolos();
        BBAnalysis.getInstance().initModule(() -> AnalysisModuleTypeMode.AIOLOS.getValue());

        BBAnalysis.getInstance().eventPot("evt-bb", "page", "home", AnalysisModuleTypeMode.AIOLOS);

        // A null here means no event with id evt-bb was recorded by Aiolos in the wait.
        String event = AiolosTestSupport.awaitRecordedEvent("evt-bb");
        assertNotNull(event);
    }

    @Test
    public void anUnknownModuleIsRefused() {
        assertThrows(AnalysisModuleException.class,
                () -> BBAnalysis.getInstance().initModule(() -> "analysis_unknown"));
    }
}
