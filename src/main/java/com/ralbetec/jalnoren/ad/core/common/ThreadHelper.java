/*
 * Routes Runnables onto the main thread, a single background HandlerThread, a lazily built
 * fixed-size worker pool, or a one-thread scheduled executor for delayed work. Immediate work goes
 * to the pool and delayed work to the scheduler, and each submission also re-arms an idle-check
 * message on the HandlerThread. When two checks in a row see the same queue size and
 * completed-task count, that check shuts the pool down and nulls its field, so the next submission
 * builds a fresh one. Pool creation, submission and idle teardown all run under the class lock.
 * postWorkHandleThread and removeWorkHandleThread use the main thread instead when the platform
 * config disables the handler thread.
 */
package com.ralbetec.jalnoren.ad.core.common;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BBAdPlatformHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.BasicThreadFactory;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Keep
public class ThreadHelper {
    /**
     * Started once and never quit here, so the idle checks keep a live looper to run on.
     */
    private static volatile HandlerThread mHandlerThread;
    private static volatile Handler mThreadHandler;
    private static volatile Handler mHandler;
    private static ThreadPoolExecutor mNormalTask;
    /**
     * A Message.what code, not a delay; NORMAL_TASK_CHECK is this plus one, so the two checks stay
     * distinct (10000 and 10001).
     */
    private static final int DELAY_TASK_CHECK = 10000;
    /**
     * Idle-check interval for the delayed-task scheduler: 5 minutes in milliseconds.
     */
    private static final int DELAY_TASK_CHECK_TIME = 5 * 60 * 1000;
    /**
     * Idle-check interval for the worker pool: 15 minutes in milliseconds.
     */
    private static final int NORMAL_DELAY_TASK_CHECK_TIME = 15 * 60 * 1000;
    private static final int NORMAL_TASK_CHECK = DELAY_TASK_CHECK + 1;
    private static ScheduledThreadPoolExecutor threadPoolExecutor;
    private static AdConfig mAdConfig;

    /**
     * The pool below has an unbounded queue, so execute can reject only once the pool is shut
     * down; such a task then runs on a newly created cached pool instead of being dropped.
     */
    private static RejectedExecutionHandler registeredHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (r == null) {
                return;
            }
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(r);
        }
    };

    private ThreadHelper() {
    }

    /**
     * Threads without a looper get null from myLooper, which never equals the main looper, so they
     * report false.
     */
    public static boolean isMainThread() {
        try {
            return Looper.myLooper() == Looper.getMainLooper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On the main thread the task runs synchronously before this returns; from any other thread it
     * is queued behind pending main-thread messages.
     */
    public static void postUiThread(Runnable run) {
        if (run == null) {
            return;
        }
        if (isMainThread()) {
            run.run();
        } else if (getUIHandler() != null) {
            getUIHandler().post(run);
        }
    }

    /**
     * Same as postUiThread, but a task from another thread jumps ahead of every message already
     * queued on the main looper.
     */
    public static void postAtFrontOfQueueUiThread(Runnable run) {
        if (run == null) {
            return;
        }
        if (isMainThread()) {
            run.run();
        } else if (getUIHandler() != null) {
            getUIHandler().postAtFrontOfQueue(run);
        }
    }

    public static void removeUiThread(Runnable run) {
        if (getUIHandler() == null || run == null) {
            return;
        }
        if (getUIHandler().hasCallbacks(run)) {
            getUIHandler().removeCallbacks(run);
        }
    }

    /**
     * Runs inline only when already on the main thread and the delay is zero or less. For example,
     * a delay of 0 from a worker thread posts, and a delay of 100 posts with that delay even when
     * called on the main thread.
     */
    public static void postUiThread(Runnable run, long delayMillis) {
        if (run == null) {
            return;
        }
        if (isMainThread() && delayMillis <= 0) {
            run.run();
        } else if (getUIHandler() != null) {
            if (delayMillis <= 0) {
                getUIHandler().post(run);
            } else {
                getUIHandler().postDelayed(run, delayMillis);
            }
        }
    }

    /**
     * From any non-main thread the task runs inline on the caller's thread, which may be the
     * HandlerThread or a pool thread. Only calls made on the main thread are handed to the pool.
     */
    public static void postWorkThread(Runnable run) {
        if (run == null) {
            return;
        }
        if (!isMainThread()) {
            run.run();
        } else {
            postWorkThread(run, 0);
        }
    }

    /**
     * A positive delay goes to the single-thread scheduler; otherwise the task goes to the worker
     * pool, which is rebuilt first if it is missing or shut down. Failures at submission are
     * printed and swallowed, so the caller never sees them.
     */
    public static void postWorkThread(Runnable run, long delayMillis) {
        if (run == null) {
            return;
        }
        if (delayMillis > 0) {
            createDelayTask(run, delayMillis);
        } else {
            synchronized (ThreadHelper.class) {
                generateNormalTaskPoolsExecutors(BBAdPlatformHelper.getContext());
                try {
                    if (mNormalTask != null) {
                        mNormalTask.execute(run);
                    }
                    if (getThreadHandler() != null) {
                        // Removing the pending check before re-sending pushes it 15 minutes past
                        // the latest submission, so idle detection begins only after a quiet
                        // period.
                        getThreadHandler().removeMessages(NORMAL_TASK_CHECK);
                        getThreadHandler().sendEmptyMessageDelayed(NORMAL_TASK_CHECK, NORMAL_DELAY_TASK_CHECK_TIME);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }


    /**
     * The config is read from the platform once and then cached. When the handler thread is
     * disabled, this delegates to postUiThread with the same delay, so a zero delay may run inline
     * on the main thread. Otherwise the task is always posted, never run inline, even when called
     * from the handler thread itself.
     */
    public static void postWorkHandleThread(Runnable run, long delayMillis) {
        if (run == null) {
            return;
        }
        if (mAdConfig == null) {
            mAdConfig = BBAdPlatform.getInstance().getAdConfig();
        }
        if (mAdConfig.isDisableThreadHandler()) {
            postUiThread(run, delayMillis);
        } else if (getThreadHandler() != null) {
            if (delayMillis <= 0) {
                getThreadHandler().post(run);
            } else {
                getThreadHandler().postDelayed(run, delayMillis);
            }
        }
    }

    /**
     * Makes the same config choice as postWorkHandleThread, so the removal targets the queue the
     * task was posted to.
     */
    public static void removeWorkHandleThread(Runnable run) {
        if (run == null) {
            return;
        }
        if (mAdConfig == null) {
            mAdConfig = BBAdPlatform.getInstance().getAdConfig();
        }
        if (mAdConfig.isDisableThreadHandler()) {
            removeUiThread(run);
        } else if (getThreadHandler() != null) {
            if (!getThreadHandler().hasCallbacks(run)) {
                return;
            }
            getThreadHandler().removeCallbacks(run);
        }
    }

    /**
     * One daemon thread runs every delayed task in turn, so a long task holds back later ones. The
     * executor is recreated here after an idle check or shutdown() has cleared it.
     */
    private static void createDelayTask(Runnable run, long delayMillis) {
        if (run == null || delayMillis <= 0) {
            return;
        }
        synchronized (ThreadHelper.class) {
            if(threadPoolExecutor == null || threadPoolExecutor.isShutdown()){
                BasicThreadFactory factory = new BasicThreadFactory.Builder()
                        .namingPattern("JalnoRenAd_DELAYSERVICE-%d")
                        .daemon(true)
                        .build();
                threadPoolExecutor =  new ScheduledThreadPoolExecutor(1, factory);
            }
            try {
                threadPoolExecutor.schedule(run, delayMillis, TimeUnit.MILLISECONDS);
                if (getThreadHandler() != null) {
                    getThreadHandler().removeMessages(DELAY_TASK_CHECK);
                    getThreadHandler().sendEmptyMessageDelayed(DELAY_TASK_CHECK, DELAY_TASK_CHECK_TIME);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * shutdown() lets queued and running tasks finish rather than interrupting them. Nulling the
     * fields makes the next post rebuild each pool. The HandlerThread and its idle checks are left
     * running.
     */
    public static void shutdown() {
        try {
            if (mNormalTask != null) {
                mNormalTask.shutdown();
                mNormalTask = null;
            }
            if (threadPoolExecutor != null) {
                threadPoolExecutor.shutdown();
                threadPoolExecutor = null;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Double-checked locking on a volatile field, so the handler is created once even under
     * concurrent first calls.
     */
    private static Handler getUIHandler() {
        if (mHandler == null) {
            synchronized (ThreadHelper.class) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mHandler;
    }

    /**
     * The first call starts the HandlerThread; getLooper blocks until its looper is ready. The
     * Handler subclass also carries the state the idle checks compare against.
     */
    private static Handler getThreadHandler() {
        if (mThreadHandler == null) {
            synchronized (ThreadHelper.class) {
                if (mThreadHandler == null) {
                    if (mHandlerThread == null) {
                        mHandlerThread = new HandlerThread("JalnoRenAd_HandlerThread");
                    }
                    mHandlerThread.start();
                    mThreadHandler = new Handler(mHandlerThread.getLooper()) {

                        // Starting at -1 means the first check can never match, since sizes and
                        // counts are at least 0. The first check therefore only records a
                        // baseline.
                        private int lastSeenQueueSize = -1;
                        private long lastSeenCompletedTaskCount = -1;
                        private int lastNormalTaskSeenQueueSize = -1;
                        private long lastNormalTaskSeenCompletedTaskCount = -1;

                        @Override
                        public void handleMessage(Message msg) {
                            if (msg == null) {
                                return;
                            }

                            // For example, a check at 5 minutes records queue 0 and completed 3;
                            // if the check at 10 minutes sees 0 and 3 again, the scheduler is shut
                            // down and cleared. Under the executor's default policy, delayed tasks
                            // already scheduled still run after shutdown.
                            if (msg.what == DELAY_TASK_CHECK && getThreadPoolExecutor() != null) {
                                int currSeenQueueSize = getThreadPoolExecutor().getQueue() != null ? getThreadPoolExecutor().getQueue().size() : 0;
                                long currSeenCompletedTaskCount = getThreadPoolExecutor().getCompletedTaskCount();
                                if (currSeenQueueSize == lastSeenQueueSize && currSeenCompletedTaskCount == lastSeenCompletedTaskCount) {
                                    synchronized (ThreadHelper.class) {
                                        getThreadPoolExecutor().shutdown();
                                        setThreadPoolExecutor(null);
                                    }
                                    return;
                                }
                                lastSeenQueueSize = currSeenQueueSize;
                                lastSeenCompletedTaskCount = currSeenCompletedTaskCount;
                                // Re-arms itself from inside the handler; a new delayed submission
                                // would remove this message and re-arm it from that moment.
                                getCurrentThreadHandler().sendEmptyMessageDelayed(DELAY_TASK_CHECK, DELAY_TASK_CHECK_TIME);
                            } else if (msg.what == NORMAL_TASK_CHECK && getNormalTask() != null) {
                                int currSeenQueueSize = getNormalTask().getQueue() != null ? getNormalTask().getQueue().size() : 0;
                                long currSeenCompletedTaskCount = getNormalTask().getCompletedTaskCount();
                                if (currSeenQueueSize == lastNormalTaskSeenQueueSize && currSeenCompletedTaskCount == lastNormalTaskSeenCompletedTaskCount) {
                                    synchronized (ThreadHelper.class) {
                                        // Running and queued tasks still complete; only new
                                        // submissions must wait for the rebuilt pool.
                                        getNormalTask().shutdown();
                                        setNormalTask(null);
                                    }
                                    return;
                                }
                                lastNormalTaskSeenQueueSize = currSeenQueueSize;
                                lastNormalTaskSeenCompletedTaskCount = currSeenCompletedTaskCount;
                                getCurrentThreadHandler().sendEmptyMessageDelayed(NORMAL_TASK_CHECK, NORMAL_DELAY_TASK_CHECK_TIME);
                            }
                        }
                    };
                }
            }
        }
        return mThreadHandler;
    }

    static Handler getCurrentThreadHandler() {
        return mThreadHandler;
    }

    /**
     * Package-level accessors that let the handler's idle check read and clear the scheduler under
     * the class lock.
     */
    static ScheduledThreadPoolExecutor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }

    static void setThreadPoolExecutor(ScheduledThreadPoolExecutor threadExecutor) {
        threadPoolExecutor = threadExecutor;
    }

    /**
     * Rebuilds only when the pool is missing or shut down. Sizes come from stored preferences with
     * defaults of 50 threads and 60 seconds, raised to at least 5 and 15. For example, stored
     * values of 3 and 10 become 5 threads and 15 s.
     */
    private static void generateNormalTaskPoolsExecutors(Application context) {

        if(mNormalTask != null && !mNormalTask.isShutdown()){
            return;
        }

        int maximumPoolSize_default = 50;
        int keepAliveTime_default = 60;
        if (context != null) {
            maximumPoolSize_default = SPUtil.getInt(context, "babybusadsdk", "maximumPoolSize", 50);
            keepAliveTime_default = SPUtil.getInt(context, "babybusadsdk", "keepAliveTime", 60);
            if (maximumPoolSize_default < 5) {
                maximumPoolSize_default = 5;
            }
            if (keepAliveTime_default < 15) {
                keepAliveTime_default = 15;
            }
        }
        BasicThreadFactory factory = new BasicThreadFactory.Builder()
                .namingPattern("JalnoRenAd_NormalTask-%d")
                .daemon(true)
                .build();
        // Core size equals maximum, so new threads are created up to that count before tasks queue
        // in the unbounded queue.
        mNormalTask = new ThreadPoolExecutor(maximumPoolSize_default, maximumPoolSize_default, keepAliveTime_default, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory, registeredHandler);
        // Lets even core threads exit after keepAlive seconds idle, so an unused pool holds no
        // threads.
        mNormalTask.allowCoreThreadTimeOut(true);
    }

    /**
     * 获得可用线程池
     */
    static ThreadPoolExecutor getNormalTask() {
        return mNormalTask;
    }

    /**
     * 设置可用线程池
     */
    static void setNormalTask(ThreadPoolExecutor mNormalTask_ter) {
        mNormalTask = mNormalTask_ter;
    }
}
