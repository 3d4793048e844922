/*
 * Alias in the listener package for callback.ClearCallback, adding no members.
 */
package com.jalnoren.aiolos.listener;

public interface ClearCallback extends com.jalnoren.aiolos.callback.ClearCallback {
}
