/*
 * Alias in the listener package for callback.StayDurationListener, adding no members.
 */
package com.jalnoren.aiolos.listener;

public interface StayDurationListener extends com.jalnoren.aiolos.callback.StayDurationListener {
}
