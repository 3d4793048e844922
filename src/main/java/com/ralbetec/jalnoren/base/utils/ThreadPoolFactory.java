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
     * A pool of at most maxSize threads named "name-N"; idle threads end after 30 s. A coreSize
     * below 0 means as many as maxSize. Tasks beyond the running threads wait in the queue.
     */
    public static ExecutorService newExecutor(int coreSize, int maxSize, String name) {
        int max = Math.max(1, maxSize);
        int core = coreSize < 0 ? max : Math.min(coreSize, max);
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
