/*
 * Defines six constants numbered 0 to 5 in declaration order, so NUM_EFFECTS carries 5, the count
 * of the EFFECT constants before it; swigValue and swigToEnum convert between constant and int.
 */
package com.cybera.audio360;

public enum i {
  EFFECT_1,
  EFFECT_2,
  EFFECT_3,
  EFFECT_4,
  EFFECT_5,
  NUM_EFFECTS;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values 0 to 5 resolve through the direct array slot; any other value falls through the scan
   * and throws IllegalArgumentException.
   */
  public static i swigToEnum(int swigValue) {
    i[] swigValues = i.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (i swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + i.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private i() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private i(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private i(i swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
