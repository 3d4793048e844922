/*
 * Lazily created singleton holding the local server socket bound by DeviceUtils.bindLocalServer.
 */
package com.ralbetec.jalnoren.safe.internal;

import android.net.LocalServerSocket;

public final class SocketHolder {
    public static volatile SocketHolder instance = null;
    public volatile LocalServerSocket serverSocket;
}
