package com.jalnoren.aiolos.util;

/**
 * 描述：单线程执行数据库与上报任务，退出时等待已提交的任务
 */
public class LogFlusher {

    private static final LogFlusher INSTANCE = new LogFlusher();
    private final ThreadPool pool = new ThreadPool(1, 1, 30000);

    private LogFlusher() {
        pool.ensureExecutor();
    }

    public static LogFlusher getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public void post(Runnable runnable) {
        pool.execute(runnable);
    }

    /** 等待已提交的任务执行完，最多 1 秒 */
    public static void flush() {
        final Object lock = new Object();
        synchronized (lock) {
            INSTANCE.pool.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            });
            try {
                lock.wait(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
