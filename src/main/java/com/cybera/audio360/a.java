/*
 * Defines two constants, numbered 0 and 1 in declaration order by the SwigNext counter, and
 * converts between a constant and its int through swigValue and swigToEnum.
 */
package com.cybera.audio360;

public enum a {
  VIRTUAL_SPEAKER,
  AMBISONIC;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Indexes straight into the constant array when the slot's value matches, else scans every
   * constant; an unmatched value such as 2 throws IllegalArgumentException.
   */
  public static a swigToEnum(int swigValue) {
    a[] swigValues = a.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (a swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + a.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private a() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private a(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private a(a swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
