/*
 * Alias in the listener package for callback.DbReadyListener, adding no members.
 */
package com.jalnoren.aiolos.listener;

public interface DbReadyListener extends com.jalnoren.aiolos.callback.DbReadyListener {
}
