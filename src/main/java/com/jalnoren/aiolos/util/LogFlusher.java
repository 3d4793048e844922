/*
 * Runs submitted tasks on the pool and lets callers wait briefly for everything already submitted.
 * execute wraps each task so that worker names the thread running tasks. flush queues a marker
 * task and waits up to one second for its signal, and it does not wait when called from the worker
 * itself, where the marker could run only after the current task.
 */
package com.jalnoren.aiolos.util;

/**
 * 描述：单线程执行数据库与上报任务，退出时等待已提交的任务
 */
public class LogFlusher {

    private static final LogFlusher INSTANCE = new LogFlusher();
    private final ThreadPool pool = new ThreadPool(1, 1, 30000);
    /** 正在执行任务的线程 */
    private volatile Thread worker;

    private LogFlusher() {
        pool.ensureExecutor();
    }

    public static LogFlusher getInstance() {
        return INSTANCE;
    }

    public void execute(final Runnable runnable) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Recorded on each run so that flush can tell when it is called from inside a
                // task.
                worker = Thread.currentThread();
                runnable.run();
            }
        });
    }

    public void post(Runnable runnable) {
        execute(runnable);
    }

    /** 等待已提交的任务执行完，最多 1 秒；在任务线程上调用时不等待 */
    public static void flush() {
        if (Thread.currentThread() == INSTANCE.worker) {
            return;
        }
        final Object lock = new Object();
        // The lock is taken before submitting, so the marker cannot notify until wait has released
        // it, and the signal is never missed.
        synchronized (lock) {
            INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            });
            try {
                // Returns after at most 1000 ms even if earlier tasks are still running.
                lock.wait(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
