/*
 * Wraps a ThreadPoolExecutor that ensureExecutor creates lazily from the sizes and keep-alive
 * given to the constructor. ensureExecutor must run before execute, because execute drops work
 * while the executor is null. clearQueue discards only tasks still waiting, and rejected tasks are
 * logged and dropped.
 */
package com.jalnoren.aiolos.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    volatile ThreadPoolExecutor executor;
    long keepAliveMillis;
    int corePoolSize;
    int maxPoolSize;

    public ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveMillis = keepAliveMillis;
    }

    public void ensureExecutor() {
        // Double-checked creation on a volatile field; the lock is the class object, so separate
        // instances share it.
        if (executor == null) {
            synchronized (ThreadPool.class) {
                if (executor == null) {
                    // The queue is unbounded, so ThreadPoolExecutor never starts threads beyond
                    // corePoolSize.
                    LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    executor = new ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            keepAliveMillis,
                            TimeUnit.MILLISECONDS,
                            workQueue,
                            threadFactory,
                            new RejectLogger());
                }
            }
        }
    }

    public void clearQueue() {
        if (executor != null) {
            // Removes queued tasks that have not started; running ones continue. The queue's
            // iterator tolerates removal during the loop.
            for (Object rr : executor.getQueue()) {
                executor.remove((Runnable) rr);
            }
        }
    }

    public void execute(Runnable runnable) {
        // Logs even when the call is then dropped because the executor does not exist yet.
        LogUtil2.info("【线程池】:运行:" + runnable.toString());
        if (executor != null) executor.execute(runnable);
    }

    static class RejectLogger implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            LogUtil2.info("【线程池】:拒绝:" + r.toString());
        }
    }

}
