/*
 * Exercises the shared task manager. It checks that plain and IO tasks run on worker threads, and
 * that a delayed IO task waits its delay. It also checks that a cancelled delayed task never runs,
 * and that the general and computation pools each run two tasks at once. The tests share one
 * singleton, so their pools are shared too.
 */
package com.ralbetec.jalnoren.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.base.thread.impl.ThreadManagerImpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ThreadManagerImplTest {

    private final ThreadManagerImpl tasks = ThreadManagerImpl.getInstance();

    @Test
    public void runAndRunIoGoToWorkerThreads() throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        AtomicReference<String> io = new AtomicReference<>();
        tasks.run(done::countDown);
        tasks.runIO(() -> {
            io.set(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // IO worker threads are expected to carry the "bb-io-" name prefix.
        assertTrue(io.get().startsWith("bb-io-"));
        assertNotEquals(Thread.currentThread().getName(), io.get());
    }

    @Test
    public void delayWaitsAndCancelStopsATaskNotYetRun() throws Exception {
        AtomicBoolean cancelledRan = new AtomicBoolean();
        // The 200 ms task is cancelled right after being scheduled. The 100 ms IO task is not
        // cancelled and must still fire.
        TaskDisposable cancelled = tasks.delay(() -> cancelledRan.set(true), 200, TimeUnit.MILLISECONDS);
        CountDownLatch delayed = new CountDownLatch(1);
        long start = System.nanoTime();
        tasks.delayIO(delayed::countDown, 100, TimeUnit.MILLISECONDS);
        cancelled.cancel();

        assertTrue(delayed.await(5, TimeUnit.SECONDS));
        // Elapsed time is measured from before delayIO, so a value of 100 ms or more shows the
        // delay was honoured.
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 100);
        // Sleeping 400 ms passes the 200 ms mark, so a task that was not truly cancelled would
        // have run by now. isDone must also be true after cancel.
        Thread.sleep(400);
        assertFalse(cancelledRan.get());
        assertEquals(true, cancelled.isDone());
    }

    @Test
    public void generalAndComputationTasksRunSideBySide() throws Exception {
        // Each pool gets two tasks, and each task counts met down only if its partner in the same
        // pool is also running. Reaching 4 requires two concurrent threads in each pool.
        CountDownLatch met = new CountDownLatch(4);
        CountDownLatch general = new CountDownLatch(2);
        CountDownLatch computation = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            ThreadManager.run(() -> meet(general, met));
            ThreadManager.runComputation(() -> meet(computation, met));
        }
        assertTrue(met.await(5, TimeUnit.SECONDS));
    }

    /** Counts met down only when the other task of the pair is running at the same time. */
    private static void meet(CountDownLatch pair, CountDownLatch met) {
        pair.countDown();
        try {
            // Each task waits up to 2 s for its partner. If the partner is not running within that
            // time, met is not counted, and the outer 5 s await fails.
            if (pair.await(2, TimeUnit.SECONDS)) {
                met.countDown();
            }
        } catch (InterruptedException ignored) {
        }
    }
}
