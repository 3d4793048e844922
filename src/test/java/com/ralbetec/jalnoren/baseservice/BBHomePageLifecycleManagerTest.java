/*
 * Checks that BBHomePageLifecycleManager asks back-press listeners in the order they were added
 * and stops at the first one that returns true. Without the privacy agreement, no listener is
 * asked and false comes back. The manager is a shared singleton, so each test removes its
 * listeners in finally.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home page lifecycle and back key: the back press is asked of each listener until one handles
 * it, and nothing is handed on before the privacy agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class BBHomePageLifecycleManagerTest {

    /**
     * Builds a listener that appends its name to asked and returns handles. Only the back-press
     * method is overridden, so the interface's other methods must have default bodies.
     */
    private static IBBHomePageLifecycle backListener(List<String> asked, String name, boolean handles) {
        return new IBBHomePageLifecycle() {
            @Override
            public boolean onHomePageBackPressed() {
                asked.add(name);
                return handles;
            }
        };
    }

    @Test
    public void backPressStopsAtTheFirstListenerThatHandlesIt() {
        // The agreement state is static, so each test sets it explicitly and the tests do not
        // depend on run order.
        PrivacyManager.setAgreed(true);
        List<String> asked = new ArrayList<>();
        IBBHomePageLifecycle first = backListener(asked, "first", false);
        IBBHomePageLifecycle second = backListener(asked, "second", true);
        IBBHomePageLifecycle third = backListener(asked, "third", true);
        BBHomePageLifecycleManager manager = BBHomePageLifecycleManager.getInstance();
        manager.addListener(first);
        manager.addListener(second);
        manager.addListener(third);
        try {
            assertTrue(manager.onHomePageBackPressed());
            // third would also return true but is never asked, because second has already handled
            // the press.
            assertEquals(Arrays.asList("first", "second"), asked);
        } finally {
            manager.removeListener(first);
            manager.removeListener(second);
            manager.removeListener(third);
        }
    }

    @Test
    public void nothingIsHandedOnBeforeTheAgreement() {
        PrivacyManager.setAgreed(false);
        List<String> asked = new ArrayList<>();
        IBBHomePageLifecycle listener = backListener(asked, "listener", true);
        BBHomePageLifecycleManager manager = BBHomePageLifecycleManager.getInstance();
        manager.addListener(listener);
        try {
            // The result is false even though the listener would handle the press.
            assertFalse(manager.onHomePageBackPressed());
            assertTrue(asked.isEmpty());
        } finally {
            manager.removeListener(listener);
        }
    }
}
