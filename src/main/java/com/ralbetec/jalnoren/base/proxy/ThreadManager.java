package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.base.modules.TaskScheduler;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.base.thread.impl.ThreadManagerImpl;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 线程池相关管理
 */
public class ThreadManager {

    /**
     * 异步任务
     *
     * @param runnable 任务
     * @return 任务订阅关系;
     */
    public static TaskDisposable run(Runnable runnable) {
        // All entry points forward to whichever scheduler getThreadImpl resolves at the moment of
        // the call.
        return getThreadImpl().run(runnable);
    }

    /**
     * 异步任务;CPU密集型任务调度
     *
     * @param runnable 任务
     * @return 任务订阅关系;
     */
    public static TaskDisposable runComputation(Runnable runnable) {
        return getThreadImpl().runComputation(runnable);
    }

    /**
     * 异步任务;IO密集型任务调度
     *
     * @param runnable 任务
     * @return 任务订阅关系;
     */
    public static TaskDisposable runIO(Runnable runnable) {
        return getThreadImpl().runIO(runnable);
    }

    /**
     * 异步任务
     *
     * @param runnable 任务
     * @param time     延时时长(毫秒)
     * @return 任务订阅关系;
     */
    public static TaskDisposable delay(Runnable runnable, long time) {
        // The two-argument delay overloads always read time as milliseconds; use the overloads
        // that take a TimeUnit for other units.
        return getThreadImpl().delay(runnable, time, TimeUnit.MILLISECONDS);
    }

    /**
     * 异步任务;CPU密集型任务调度
     *
     * @param runnable 任务
     * @param time     延时时长(毫秒)
     * @return 任务订阅关系;
     */
    public static TaskDisposable delayComputation(Runnable runnable, long time) {
        return getThreadImpl().delayComputation(runnable, time, TimeUnit.MILLISECONDS);
    }

    /**
     * 异步任务;IO密集型任务调度
     *
     * @param runnable 任务
     * @param time     延时时长(毫秒)
     * @return 任务订阅关系;
     */
    public static TaskDisposable delayIO(Runnable runnable, long time) {
        return getThreadImpl().delayIO(runnable, time, TimeUnit.MILLISECONDS);
    }

    /**
     * 异步任务
     *
     * @param runnable 任务
     * @param time     延时时长
     * @return 任务订阅关系;
     */
    public static TaskDisposable delay(Runnable runnable, long time, TimeUnit unit) {
        return getThreadImpl().delay(runnable, time, unit);
    }

    /**
     * 异步任务;CPU密集型任务调度
     *
     * @param runnable 任务
     * @param time     延时时长
     * @return 任务订阅关系;
     */
    public static TaskDisposable delayComputation(Runnable runnable, long time, TimeUnit unit) {
        return getThreadImpl().delayComputation(runnable, time, unit);
    }

    /**
     * 异步任务;IO密集型任务调度
     *
     * @param runnable 任务
     * @param time     延时时长
     * @return 任务订阅关系;
     */
    public static TaskDisposable delayIO(Runnable runnable, long time, TimeUnit unit) {
        return getThreadImpl().delayIO(runnable, time, unit);
    }

    /**
     * Resolved on every call, so a scheduler registered under "SDK_ThreadManager" after startup
     * takes effect on the next submission. If none is registered, the ThreadManagerImpl singleton
     * is used, so callers never receive null.
     */
    static TaskScheduler getThreadImpl() {
        TaskScheduler impl = ModuleRegistry.getModule("SDK_ThreadManager", TaskScheduler.class);
        return impl == null ? ThreadManagerImpl.getInstance() : impl;
    }


}
