package com.ralbetec.jalnoren.base.thread.impl;

import com.ralbetec.jalnoren.base.modules.TaskScheduler;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.base.utils.ThreadPoolFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The default scheduler: a general pool, a pool sized to the CPUs for computation, a larger pool
 * for IO, and one single thread. Delays wait on a timer thread, then go to their pool.
 */
public class ThreadManagerImpl implements TaskScheduler {

    private static final int CPU = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final ThreadManagerImpl INSTANCE = new ThreadManagerImpl();

    private final ExecutorService common = ThreadPoolFactory.newExecutor(-1, CPU * 2, "bb-task");
    private final ExecutorService computation = ThreadPoolFactory.newExecutor(-1, CPU, "bb-computation");
    private final ExecutorService io = ThreadPoolFactory.newExecutor(-1, 64, "bb-io");
    private final ExecutorService single = ThreadPoolFactory.newExecutor(1, 1, "bb-single");
    private final ScheduledExecutorService timer =
            Executors.newSingleThreadScheduledExecutor(ThreadPoolFactory.newThreadFactory("bb-timer"));

    public static ThreadManagerImpl getInstance() {
        return INSTANCE;
    }

    private TaskDisposable submit(ExecutorService pool, Runnable runnable) {
        return new TaskDisposable(pool.submit(runnable));
    }

    private TaskDisposable schedule(final ExecutorService pool, Runnable runnable, long delay, TimeUnit unit) {
        // The timer only hands the task on, so a long task never holds back other delays. A
        // cancelled task is still handed on, and then does nothing.
        final FutureTask<Object> task = new FutureTask<>(runnable, null);
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                pool.execute(task);
            }
        }, delay, unit);
        return new TaskDisposable(task);
    }

    @Override
    public TaskDisposable delay(Runnable runnable, long delay, TimeUnit unit) {
        return schedule(common, runnable, delay, unit);
    }

    @Override
    public TaskDisposable delayComputation(Runnable runnable, long delay, TimeUnit unit) {
        return schedule(computation, runnable, delay, unit);
    }

    @Override
    public TaskDisposable delayIO(Runnable runnable, long delay, TimeUnit unit) {
        return schedule(io, runnable, delay, unit);
    }

    @Override
    public TaskDisposable run(Runnable runnable) {
        return submit(common, runnable);
    }

    @Override
    public TaskDisposable runComputation(Runnable runnable) {
        return submit(computation, runnable);
    }

    @Override
    public TaskDisposable runIO(Runnable runnable) {
        return submit(io, runnable);
    }

    @Override
    public TaskDisposable runSingle(Runnable runnable) {
        return submit(single, runnable);
    }
}
