/*
 * Immutable pairing of a name with a port number, both fixed at construction.
 */
package com.ralbetec.jalnoren.safe.internal;

public final class NamedPort {
    public final int port;
    public final String name;

    public NamedPort(String name, int port) {
        this.port = port;
        this.name = name;
    }
}
