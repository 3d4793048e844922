/*
 * Throws a NullPointerException whose message is the given name when the value is null.
 */
package com.squareup.wire;

final class Internal {
  private Internal() {
  }

  static void checkNotNull(Object value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
  }
}
