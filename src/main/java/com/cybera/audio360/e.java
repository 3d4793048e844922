/*
 * Defines three constants, DEFAULT, CUSTOM and DISABLED, numbered 0 to 2 by the SwigNext counter,
 * converting to and from int through swigValue and swigToEnum.
 */
package com.cybera.audio360;

public enum e {
  DEFAULT,
  CUSTOM,
  DISABLED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The direct slot lookup succeeds for 0 to 2 because values equal positions here; anything else
   * falls through the scan and throws IllegalArgumentException.
   */
  public static e swigToEnum(int swigValue) {
    e[] swigValues = e.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (e swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + e.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private e() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private e(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private e(e swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
