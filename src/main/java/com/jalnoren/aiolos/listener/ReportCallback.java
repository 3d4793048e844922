/*
 * Callback with a single no-argument completion method.
 */
package com.jalnoren.aiolos.listener;

public interface ReportCallback {
    void onComplete();
}
