package com.ralbetec.jalnoren.videoplayer.core.exception;

/**
 * A playback failure: the player's error code and its message.
 */
public class VideoException extends Exception {
    private final int code;

    public VideoException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
