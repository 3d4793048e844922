package com.ralbetec.jalnoren.base.thread;

import java.util.concurrent.Future;

/**
 * The handle of a submitted task: cancel stops it if it has not run yet, or interrupts it.
 */
public class TaskDisposable {
    private final Future<?> future;

    public TaskDisposable(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(true);
    }

    public boolean isDone() {
        return future.isDone();
    }
}
