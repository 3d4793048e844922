/*
 * Names the two render modes as int codes for the native side, AMBISONICS 0 and BINAURAL 1, and
 * converts a code back to its constant.
 */
package com.cybera.audio360;

public enum RenderMode2 {
  AMBISONICS,
  BINAURAL;

  public final int swigValue() {
    return swigValue;
  }

  public static RenderMode2 swigToEnum(int swigValue) {
    RenderMode2[] swigValues = RenderMode2.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RenderMode2 swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RenderMode2.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RenderMode2() {
    // The counter lives in a nested holder class because an enum constructor may not read the
    // enum's own non-constant static fields.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RenderMode2(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RenderMode2(RenderMode2 swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * Starts at 0 and is written only while the constants are constructed.
     */
    private static int next = 0;
  }
}
