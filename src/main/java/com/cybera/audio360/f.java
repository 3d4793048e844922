/*
 * Defines three constants numbered 0 to 2 in declaration order, so WAV is 1, and converts between
 * constant and int through swigValue and swigToEnum.
 */
package com.cybera.audio360;

public enum f {
  OPUS_FILE,
  WAV,
  INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static f swigToEnum(int swigValue) {
    f[] swigValues = f.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (f swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + f.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private f() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private f(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  /**
   * Copies another constant's value and resets the counter past it, so two constants could share a
   * value; swigToEnum then returns whichever it finds first.
   */
  @SuppressWarnings("unused")
  private f(f swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
