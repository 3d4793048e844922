/*
 * Maps each decode mode to the int code the native side uses, and turns a code back into its
 * constant. Both constants carry explicit codes: DEFAULT is 0 and DECODE_IN_AUDIO_CALLBACK is 1.
 */
package com.cybera.audio360;

public enum DecodeMode {
  DEFAULT(0),
  DECODE_IN_AUDIO_CALLBACK(1);

  public final int swigValue() {
    return swigValue;
  }

  public static DecodeMode swigToEnum(int swigValue) {
    DecodeMode[] swigValues = DecodeMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DecodeMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DecodeMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DecodeMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DecodeMode(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past this code, so a later constant declared without a value would
    // continue from here.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DecodeMode(DecodeMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
