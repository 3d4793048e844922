/*
 * Callback with a single no-argument onReady method.
 */
package com.jalnoren.plugins.interfaces;

public interface IReadyCallback {
    void onReady();
}
