package com.ralbetec.jalnoren.network.exception;

import java.io.IOException;

/**
 * A request could not be built or sent.
 */
public class NetworkException extends IOException {
    public NetworkException(String message) {
        super(message);
    }
}
