/*
 * Listener that receives a last-use duration as a long.
 */
package com.jalnoren.aiolos.interfaces;

public interface IGetAppLastUseDurationListener {
    void receive(long duration);
}
