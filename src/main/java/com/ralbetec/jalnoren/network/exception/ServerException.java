package com.ralbetec.jalnoren.network.exception;

/**
 * The server's answer was not of the expected response type.
 */
public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
