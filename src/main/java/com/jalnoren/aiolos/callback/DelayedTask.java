package com.jalnoren.aiolos.callback;

/**
 * Adds no members; it only re-exports the task package's DelayedTask type.
 */
public interface DelayedTask extends com.jalnoren.aiolos.task.DelayedTask {
}
