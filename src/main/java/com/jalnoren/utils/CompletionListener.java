/*
 * Callback with one no-argument method, called when an operation finishes.
 */
package com.jalnoren.utils;

public interface CompletionListener {

    /**
     * 完成回调
     */
    void onCompletion();

}
