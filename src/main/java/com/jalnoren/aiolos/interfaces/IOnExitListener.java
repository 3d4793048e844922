/*
 * Listener notified through a single no-argument onExit call.
 */
package com.jalnoren.aiolos.interfaces;

public interface IOnExitListener {
    void onExit();
}
