/*
 * Blocks whichever thread runs it for delayMillis, then runs the given DelayedTask, so it belongs
 * on a worker thread.
 */
package com.jalnoren.aiolos.util;

import com.jalnoren.aiolos.task.DelayedTask;

/**
 * 描述: 延迟处理 Runnable
 */
class DelayedRunnable implements Runnable {

    final long delayMillis;
    final DelayedTask task;

    DelayedRunnable(long delayMillis, DelayedTask task) {
        super();
        this.delayMillis = delayMillis;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            task.run();
        }
        catch (InterruptedException e) {
            // An interrupt during the sleep lands here, and the task is then skipped.
            e.printStackTrace();
        }
    }
}
