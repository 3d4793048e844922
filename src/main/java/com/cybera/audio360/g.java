/*
 * Defines four ordered constants, LOW through VERY_HIGH, numbered 0 to 3 by the SwigNext counter,
 * converting to and from int through swigValue and swigToEnum.
 */
package com.cybera.audio360;

public enum g {
  LOW,
  MEDIUM,
  HIGH,
  VERY_HIGH;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, 3 returns VERY_HIGH from the array slot directly, while 4 or -1 finds no match
   * and throws IllegalArgumentException.
   */
  public static g swigToEnum(int swigValue) {
    g[] swigValues = g.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (g swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + g.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private g() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private g(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private g(g swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
