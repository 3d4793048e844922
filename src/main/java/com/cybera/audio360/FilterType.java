/*
 * Names the filter kinds as int codes for the native side. The counter numbers them 0 to 3 in
 * declaration order, from FILTER_LOW_PASS at 0 through INVALID at 3.
 */
package com.cybera.audio360;

public enum FilterType {
  FILTER_LOW_PASS,
  FILTER_HIGH_PASS,
  FILTER_BAND_PASS,
  INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static FilterType swigToEnum(int swigValue) {
    FilterType[] swigValues = FilterType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Handles codes that are not also ordinals by scanning every constant and returning the first
    // one with a matching code.
    for (FilterType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FilterType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private FilterType() {
    // Reads and then bumps the shared counter, so each constant declared without a value takes the
    // next code.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private FilterType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private FilterType(FilterType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
