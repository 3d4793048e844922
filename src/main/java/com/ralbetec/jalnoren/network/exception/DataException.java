package com.ralbetec.jalnoren.network.exception;

/**
 * The server answered but without data; carries the response it gave.
 */
public class DataException extends Exception {
    private Object object;

    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Object object) {
        super(message);
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
