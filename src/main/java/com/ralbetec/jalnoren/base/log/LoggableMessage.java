package com.ralbetec.jalnoren.base.log;

/**
 * A log argument whose text is built only when it is printed.
 */
public interface LoggableMessage {
    Object getMessage();
}
