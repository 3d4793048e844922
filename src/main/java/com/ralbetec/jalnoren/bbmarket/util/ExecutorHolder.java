/*
 * Shared static slots for a scheduled background executor and a main-thread Handler, plus one lock
 * object; both slots start null and are volatile.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;

/**
 * <des>市场SDK共用的线程：后台调度线程（懒加载）与主线程Handler</des>
 */
public final class ExecutorHolder {
    public static final Object lock = new Object();
    public static volatile ScheduledExecutorService scheduledExecutor;
    public static volatile Handler mainHandler;
}
