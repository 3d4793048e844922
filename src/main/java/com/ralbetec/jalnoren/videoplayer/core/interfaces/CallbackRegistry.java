/*
 * Accepts a video play callback and discards it, because the method body is empty.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

public final class CallbackRegistry {

    public static void registerCallback(IVideoPlayCallback callback) {
        // No operation implemented
    }

}
