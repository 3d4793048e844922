/*
 * Single-method callback whose isMuted answers the current mute state.
 */
package com.ralbetec.jalnoren.ad.core;

public interface IMutedCallback {
    boolean isMuted();
}
