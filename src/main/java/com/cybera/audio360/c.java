/*
 * Defines three constants numbered 0 to 2 in declaration order, so LINEAR is 1, and converts
 * between constant and int through swigValue and swigToEnum.
 */
package com.cybera.audio360;

public enum c {
  LOGARITHMIC,
  LINEAR,
  CUSTOM;

  public final int swigValue() {
    return swigValue;
  }

  public static c swigToEnum(int swigValue) {
    c[] swigValues = c.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (c swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + c.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private c() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Moves the shared counter one past an explicit value so later no-argument constants continue
   * from there, e.g. an explicit 10 makes the next one 11.
   */
  @SuppressWarnings("unused")
  private c(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private c(c swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
