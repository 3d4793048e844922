/*
 * Status values 0, 1 and 2, declared on the interface and again on StatusHolder, whose singleton
 * INSTANCE exposes them as an object.
 */
package com.jalnoren.plugins.interfaces;

import org.jetbrains.annotations.NotNull;

public interface StatusCodes {
    int STATUS_ZERO = 0;
    int STATUS_ONE = 1;
    int STATUS_TWO = 2;

  @NotNull
  StatusHolder INSTANCE = StatusHolder.INSTANCE;

  final class StatusHolder {
        public static final int STATUS_ZERO = 0;
        public static final int STATUS_ONE = 1;
        public static final int STATUS_TWO = 2;

    static final StatusHolder INSTANCE = new StatusHolder();

    private StatusHolder() {}
    }
}
