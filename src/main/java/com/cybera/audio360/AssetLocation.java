/*
 * Maps each asset location to an int code for the native side and back. Constants declared without
 * a value take successive codes from a shared counter, so INTERNAL gets 0 and EXTERNAL gets 1.
 */
package com.cybera.audio360;

public enum AssetLocation {
  INTERNAL,
  EXTERNAL;

  public final int swigValue() {
    return swigValue;
  }

  public static AssetLocation swigToEnum(int swigValue) {
    AssetLocation[] swigValues = AssetLocation.class.getEnumConstants();
    // This is the fast path. When the code is a valid index and the constant stored there carries
    // that same code, it is returned without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AssetLocation swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AssetLocation.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AssetLocation() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AssetLocation(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AssetLocation(AssetLocation swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
