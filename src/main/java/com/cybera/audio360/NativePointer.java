/*
 * Holds a native address as a long, marked transient so it is not serialized; getPointer returns 0
 * for null.
 */
package com.cybera.audio360;

public class NativePointer {
  private transient long pointer;

  protected NativePointer(long pointer, boolean dummy) {
    this.pointer = pointer;
  }

  protected static long getPointer(NativePointer obj) {
    return (obj == null) ? 0 : obj.pointer;
  }

  protected NativePointer() {
    this.pointer = 0;
  }
}
