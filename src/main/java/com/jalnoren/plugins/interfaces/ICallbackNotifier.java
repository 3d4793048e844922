/*
 * Callback with a single no-argument onNotify method.
 */
package com.jalnoren.plugins.interfaces;

public interface ICallbackNotifier {
    void onNotify();
}
