/*
 * Interface for running a Runnable now or after a delay, and for cancelling one.
 */
package com.ralbetec.jalnoren.ipc.core;

public interface IThreadPool {
    void run(Runnable runnable);

    void delay(Runnable runnable,long delay);

    void cancel(Runnable runnable);
}
