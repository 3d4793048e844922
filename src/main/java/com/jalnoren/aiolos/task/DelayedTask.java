/*
 * Task interface with one no-argument run method; listener.DelayedTask extends it.
 */
package com.jalnoren.aiolos.task;

public interface DelayedTask {
    void run();
}
