package com.jalnoren.managers.homelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The startup popup chain: popups run by priority, one id once; a popup that shows holds the chain
 * until it hands on with its own id.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLinkManagerTest {

    @Test
    public void popupsRunByPriorityAndAShownOneHoldsTheChain() {
        List<String> ran = new ArrayList<>();
        HomeLinkManager chain = HomeLinkManager.INSTANCE;
        assertTrue(chain.registerHomeLink(new HomeLinkRegistration("test-rate", 10, () -> ran.add("rate"))));
        assertFalse(chain.registerHomeLink(new HomeLinkRegistration("test-rate", 99, () -> true)));
        chain.registerHomeLink(new HomeLinkRegistration("test-tips", 0, () -> !ran.add("tips")));
        chain.registerHomeLink(new HomeLinkRegistration("test-guide", 5000, () -> !ran.add("guide")));

        chain.startHomeLink();
        assertEquals(Arrays.asList("guide", "rate"), ran);
        chain.turnNextHomeLink("test-tips"); // not the popup that shows
        assertEquals(2, ran.size());
        chain.turnNextHomeLink("test-rate");
        assertEquals(Arrays.asList("guide", "rate", "tips"), ran);
    }
}
