/*
 * Makes threads for an executor, naming them from a pattern and setting a daemon flag; both are
 * set once through the Builder before build.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Threads named by a pattern (with %d the thread's number) and daemon or not.
 */
public class BasicThreadFactory implements ThreadFactory {
    private final String namingPattern;
    private final boolean daemon;
    /**
     * Numbers threads per factory, starting at 1.
     */
    private final AtomicLong count = new AtomicLong();

    private BasicThreadFactory(Builder builder) {
        this.namingPattern = builder.namingPattern;
        this.daemon = builder.daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        if (namingPattern != null) {
            // With the pattern "ad-%d" the first thread is named ad-1 and the second ad-2; without
            // a pattern the thread keeps its default name.
            thread.setName(String.format(namingPattern, count.incrementAndGet()));
        }
        thread.setDaemon(daemon);
        return thread;
    }

    public static class Builder {
        private String namingPattern;
        private boolean daemon;

        public Builder namingPattern(String pattern) {
            this.namingPattern = pattern;
            return this;
        }

        /**
         * Defaults to false, so threads keep the JVM alive unless this is set.
         */
        public Builder daemon(boolean daemon) {
            this.daemon = daemon;
            return this;
        }

        public BasicThreadFactory build() {
            return new BasicThreadFactory(this);
        }
    }
}
