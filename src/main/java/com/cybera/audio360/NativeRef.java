/*
 * Carries a native address as a long; the no-argument constructor and getPointer(null) both yield
 * 0.
 */
package com.cybera.audio360;

public class NativeRef {
  private transient long pointer;

  protected NativeRef(long pointer, boolean dummy) {
    this.pointer = pointer;
  }

  protected static long getPointer(NativeRef obj) {
    return (obj == null) ? 0 : obj.pointer;
  }

  protected NativeRef() {
    this.pointer = 0;
  }
}
