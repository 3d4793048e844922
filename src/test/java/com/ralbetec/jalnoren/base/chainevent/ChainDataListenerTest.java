/*
 * Runs ChainDataListener on the Robolectric main looper. Interceptors are added with a priority,
 * and proceed or proceedWithCallback starts a run. What each interceptor's intercept returns
 * decides whether the chain waits at it or moves on. A held interceptor moves the run on through
 * suspend or ends it through complete, and lock with dispatchPending defers that hand-on until the
 * chain is released. The shared order list records which interceptors ran and in what sequence,
 * and the main looper is idled after each step so that posted dispatches actually execute.
 */
package com.ralbetec.jalnoren.base.chainevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home-page popup chain: one interceptor at a time, by priority, until the chain finishes. */
@RunWith(RobolectricTestRunner.class)
public class ChainDataListenerTest {

    /**
     * Names of the interceptors in the order their intercept ran. JUnit builds a new test object
     * for each test method, so the list starts empty in every test.
     */
    private final List<String> order = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before every test so that any code reaching the context through AppContextHolder
        // finds the Robolectric application.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    /** Hand-ons made off the chain's own dispatch run on the chain's handler thread. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, about two seconds in all, and idles the main
        // looper each round so work posted back to it runs. On timeout it returns silently, and
        // the assertions that follow then fail.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds an anonymous interceptor that records its name and returns holds. As the tests below
     * show, true keeps the chain waiting at it and false lets the run go on to the next
     * interceptor.
     */
    private AbstractChainEvent popup(String name, int priority, boolean holds) {
        return new AbstractChainEvent(name, priority) {
            @Override
            protected boolean intercept(boolean completed, ChainEvent chain) {
                order.add(name);
                return holds;
            }
        };
    }

    @Test
    public void aHeldPopupWaitsAndTheNextRunsWhenItHandsOn() throws Exception {
        ChainDataListener chain = new ChainDataListener("chain-test");
        AbstractChainEvent dialog = popup("dialog", 5, true);
        // The tip at priority 1 is added before the dialog at priority 5, yet the dialog runs
        // first, so the run order follows priority and not insertion.
        chain.addInterceptor(popup("tip", 1, false));
        chain.addInterceptor(dialog);
        List<String> results = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();

        assertTrue(chain.proceedWithCallback(data, false, new ChainEventCallback() {
            @Override
            public void onChain(boolean chained, Map<String, Object> params, boolean completed, ChainEvent event) {
            }

            @Override
            public void onResult(boolean success, boolean finished, ChainEvent event) {
                results.add(success + "/" + finished);
            }
        }));
        // Dispatch is posted to the looper, so the looper must be idled before the order can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, order.size());
        assertEquals("dialog", order.get(0));
        assertTrue(chain.isPending());
        // While the chain is pending at the held dialog, a second proceed is refused and returns
        // false.
        assertFalse(chain.proceed(data, false));

        // The dialog hands on from outside the chain's own dispatch and the next step runs on the
        // chain's handler thread, so the test polls instead of only idling.
        dialog.suspend();
        waitFor(() -> !chain.isPending());
        assertEquals("tip", order.get(1));
        assertFalse(chain.isPending());
        // After the tip passes, the last onResult reports both success and finished, giving
        // "true/true".
        assertEquals("true/true", results.get(results.size() - 1));
    }

    @Test
    public void completingAPopupEndsTheChain() throws Exception {
        ChainDataListener chain = new ChainDataListener("chain-test-2");
        AbstractChainEvent dialog = popup("dialog", 5, true);
        chain.addInterceptor(dialog);
        chain.addInterceptor(popup("tip", 1, false));
        chain.proceed(new HashMap<>(), false);
        shadowOf(Looper.getMainLooper()).idle();

        // complete(false) ends the whole chain, so the lower-priority tip never runs and order
        // keeps its single entry.
        dialog.complete(false);
        waitFor(() -> !chain.isPending());
        assertEquals(1, order.size());
        assertFalse(chain.isPending());
        // Once the chain has finished, a fresh proceed is accepted again.
        assertTrue(chain.proceed(new HashMap<>(), false));
    }

    @Test
    public void aPopupHandingOnWhileTheChainIsHeldGoesOnWhenReleased() throws Exception {
        ChainDataListener chain = new ChainDataListener("chain-test-3");
        AbstractChainEvent dialog = popup("dialog", 5, true);
        chain.addInterceptor(dialog);
        chain.addInterceptor(popup("tip", 1, false));
        chain.proceed(new HashMap<>(), false);
        shadowOf(Looper.getMainLooper()).idle();

        // lock holds the chain, so the suspend that follows does not move the run on at once;
        // dispatchPending then releases it and the tip runs as the second entry.
        chain.lock();
        dialog.suspend();
        chain.dispatchPending();
        waitFor(() -> !chain.isPending());
        assertEquals(2, order.size());
        assertEquals("tip", order.get(1));
        assertFalse(chain.isPending());
    }

    @Test
    public void cancellingAReplacedChainLeavesTheNewOneRegistered() {
        // Two listeners share one chain name. Cancelling the older one must leave the newer one
        // registered, so the newer one still picks up interceptors added under that name.
        ChainDataListener old = new ChainDataListener("chain-test-4");
        ChainDataListener current = new ChainDataListener("chain-test-4");
        old.cancel();

        // The interceptor reaches current only through ChainEventManager's registration by name,
        // never through addInterceptor.
        ChainEventManager.getInstance().addEventListener("chain-test-4", popup("dialog", 5, false));
        current.proceed(new HashMap<>(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, order.size());
        assertEquals("dialog", order.get(0));
    }
}
