package com.ralbetec.jalnoren.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds named thread pools.
 */
public class ThreadPoolFactory {

    /**
     * A pool of at most maxSize threads named "name-N"; idle threads end after 30 s. Threads are
     * started up to maxSize whatever the coreSize. Tasks beyond the running threads wait in the queue.
     */
    public static ExecutorService newExecutor(int coreSize, int maxSize, String name) {
        int max = Math.max(1, maxSize);
        int core = max;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(core, max, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), newThreadFactory(name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ThreadFactory newThreadFactory(final String name) {
        final AtomicInteger index = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + index.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
