package com.jalnoren.aiolos.callback;

/**
 * Callback given a module name string when some work finishes.
 */
public interface CompletionCallback {
    void onFinish(String module);
}
