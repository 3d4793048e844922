/*
 * Defines four constants, FILE through INVALID, numbered 0 to 3 in declaration order by the
 * SwigNext counter, with swigValue and swigToEnum converting between constant and int.
 */
package com.cybera.audio360;

public enum b {
  FILE,
  MEMORY,
  DECODED_MEMORY,
  INVALID;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, 2 returns DECODED_MEMORY straight from the array slot; 4 or -1 matches no
   * constant and throws IllegalArgumentException.
   */
  public static b swigToEnum(int swigValue) {
    b[] swigValues = b.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (b swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + b.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private b() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private b(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private b(b swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
