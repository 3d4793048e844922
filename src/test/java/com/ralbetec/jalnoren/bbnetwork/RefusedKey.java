package com.ralbetec.jalnoren.bbnetwork;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Catches the refusal of the native request key where the app meets it: on the thread that signs a
 * request (OkHttp's dispatcher), which rethrows it uncaught (on a device that ends the app; Retrofit
 * then drops the call's error, so the caller hears nothing). Restores the default handler on close.
 */
public final class RefusedKey implements Thread.UncaughtExceptionHandler, AutoCloseable {
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    private final LinkedBlockingQueue<Throwable> raised = new LinkedBlockingQueue<>();

    public RefusedKey() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        raised.add(e);
    }

    /** The first exception a thread left uncaught, or null after 20 s. */
    public Throwable await() throws InterruptedException {
        return raised.poll(20, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}
