/*
 * Single-method listener notified with no arguments and no return value.
 */
package com.jalnoren.aiolos.callback;

public interface ActiveListener {
    void onNotify();
}
