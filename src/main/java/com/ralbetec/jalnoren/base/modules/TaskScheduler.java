/*
 * Contract for running a Runnable immediately or after a delay on a general, computation, IO or
 * single scheduler; each call returns a TaskDisposable for the submitted task.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.TimeUnit;

public interface TaskScheduler {

    TaskDisposable delay(Runnable runnable, long delay, TimeUnit unit);

    TaskDisposable delayComputation(Runnable runnable, long delay, TimeUnit unit);

    TaskDisposable delayIO(Runnable runnable, long delay, TimeUnit unit);

    TaskDisposable run(Runnable runnable);

    TaskDisposable runComputation(Runnable runnable);

    TaskDisposable runIO(Runnable runnable);

    TaskDisposable runSingle(Runnable runnable);

}
