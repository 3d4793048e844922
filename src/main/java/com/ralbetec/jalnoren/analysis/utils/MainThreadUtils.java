/*
 * Runs Runnables on the Android main thread through one shared Handler bound to the main Looper.
 * Delayed posts can carry a tag; each tagged runnable is kept as a weak reference in a list for
 * its tag, so cancelByTag can remove every one still reachable. TaskQueue runs its runnables one
 * at a time on the main thread. enqueue adds to the list and calls scheduleNext, which posts the
 * queue itself; each run takes the head, runs it, clears the running flag and schedules again.
 * getQueue hands out one queue per tag, or the shared default queue for an empty tag.
 */
package com.ralbetec.jalnoren.analysis.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak references do not keep a posted runnable alive; entries whose runnable has been
     * collected are skipped when the tag is cancelled.
     */
    private static final Map<String, List<WeakReference<Runnable>>> tagTasks = new HashMap<String, List<WeakReference<Runnable>>>();
    private static final TaskQueue defaultQueue = new TaskQueue();
    private static final Map<String, TaskQueue> queues = new HashMap<>();

    public static void postSerial(Runnable runnable) {
        defaultQueue.enqueue(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void cancelByTag(String tag) {
        // A null or empty tag does nothing, which matches postDelayedWithTag: it records no list
        // for such tags.
        if (TextUtils.isEmpty(tag)) return;
        List<WeakReference<Runnable>> tasks;
        synchronized (MainThreadUtils.class) {
            // The whole list is removed under the lock, so later posts with the same tag start a
            // fresh list, and removeCallbacks runs outside the lock.
            tasks = tagTasks.remove(tag);
        }
        if (tasks == null || tasks.size() == 0) return;
        for (WeakReference<Runnable> rf : tasks) {
            if (rf == null)
                continue;
            Runnable runnable = rf.get();
            if (runnable == null)
                continue;
            try {
                // Runnables that have already run are still in the list; removing them again has
                // no effect.
                removeCallback(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void postDelayedWithTag(Runnable runnable, long delay, String tag) {
        if (runnable == null) return;
        if (!TextUtils.isEmpty(tag)) {
            // The map is read, the list updated and the runnable posted under the lock, so two
            // callers creating the same tag share one list and cancelByTag sees every entry.
            synchronized (MainThreadUtils.class) {
                List<WeakReference<Runnable>> tasks = tagTasks.get(tag);
                if (tasks == null) {
                    tasks = new ArrayList<WeakReference<Runnable>>();
                    tagTasks.put(tag, tasks);
                }
                tasks.add(new WeakReference<Runnable>(runnable));
                mainHandler.postDelayed(runnable, delay);
            }
            return;
        }
        mainHandler.postDelayed(runnable, delay);
    }

    public synchronized static void removeCallback(Runnable runnable) {
        if (runnable == null) return;
        try {
            mainHandler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个顺序队列
     *
     * @param queue_tag 队列标签，如果为null或者""，将会返回默认队列defaultQueue
     */
    public static TaskQueue getQueue(String queue_tag) {
        if (TextUtils.isEmpty(queue_tag))
            return defaultQueue;
        TaskQueue tq = queues.get(queue_tag);
        if (tq == null) {
            synchronized (TaskQueue.class) {
                // The second lookup inside the lock stops two callers that both missed from each
                // creating and storing a queue for the same tag.
                tq = queues.get(queue_tag);
                if (tq == null) {
                    tq = new TaskQueue();
                    queues.put(queue_tag, tq);
                }
            }
        }
        return tq;
    }

    /**
     * 在主线程运行
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; on any other
        // thread it is posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postToMainThread(Runnable r) {
        mainHandler.post(r);
    }

    private static class DelayedTask {
        public DelayedTask(String tag, Runnable task) {
            this.tag = tag;
            this.task = task;
        }

        public DelayedTask(Runnable task) {
            this.task = task;
        }

        public Runnable task;
        public String tag;
    }

    public static class TaskQueue implements Runnable {
        CopyOnWriteArrayList<Runnable> tasks = new CopyOnWriteArrayList<>();
        /**
         * Set to true only inside the locked block that posts the queue, and cleared after one
         * task has run, so it guards against posting the queue again while a post is pending.
         */
        volatile boolean running = false;

        private void scheduleNext() {
            if (running)
                return;
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    // The lock is the TaskQueue class object, so it is shared by every queue and
                    // by getQueue; running is checked and set under it.
                    synchronized (TaskQueue.class) {
                        if (TaskQueue.this.running)
                            return;
                        if (tasks.size() > 0) {
                            running = true;
                            postToMainThread(TaskQueue.this);
                        }
                    }
                }
            });
        }

        public void clear() {
            tasks.clear();
        }

        public void enqueue(Runnable task) {
            if (task == null) return;
            tasks.add(task);
            scheduleNext();
        }

        @Override
        public void run() {
            // With nothing queued, the flag is cleared and scheduleNext finds an empty list, so
            // nothing is posted until the next enqueue.
            if (tasks == null || tasks.size() == 0) {
                running = false;
                scheduleNext();
                return;
            }
            try {
                // remove(0) takes the oldest task, so tasks run in the order they were enqueued.
                // Each run handles one task and then reposts, so other main-thread messages can
                // run between tasks.
                Runnable run = tasks.remove(0);
                run.run();
            } catch (Exception e) {
                // An exception from a task is printed, and the queue goes on to the next task.
                e.printStackTrace();
            }
            running = false;
            scheduleNext();
        }

        public void remove(Runnable runnable) {
            // This only affects a task that has not yet been taken by run. It removes the first
            // equal entry.
            tasks.remove(runnable);
        }
    }
}
