/*
 * Alias in the listener package for task.DelayedTask, adding no members.
 */
package com.jalnoren.aiolos.listener;

public interface DelayedTask extends com.jalnoren.aiolos.task.DelayedTask {
}
