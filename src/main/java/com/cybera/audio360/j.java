/*
 * Defines three constants, FILTER_CENTER_FRQUENCY, FILTER_Q and FILTER_GAIN, numbered 0 to 2 by
 * the SwigNext counter, with swigValue and swigToEnum converting between constant and int.
 */
package com.cybera.audio360;

public enum j {
  FILTER_CENTER_FRQUENCY,
  FILTER_Q,
  FILTER_GAIN;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * For example, 1 returns FILTER_Q from the array slot directly; 3 or -1 matches nothing and
   * throws IllegalArgumentException.
   */
  public static j swigToEnum(int swigValue) {
    j[] swigValues = j.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (j swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + j.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private j() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private j(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private j(j swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
