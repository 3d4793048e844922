/*
 * Wraps a raw native address as a long, which getPointer reads back, giving 0 for null.
 */
package com.cybera.audio360;

public class NativeHandle {
  private transient long pointer;

  protected NativeHandle(long pointer, boolean dummy) {
    this.pointer = pointer;
  }

  protected static long getPointer(NativeHandle obj) {
    return (obj == null) ? 0 : obj.pointer;
  }

  protected NativeHandle() {
    this.pointer = 0;
  }
}
