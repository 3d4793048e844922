/*
 * Lists the channel layouts, each carrying an int that NativeConstants.getNumChannelsForMap sends
 * to Audio360JNI in place of the constant; swigToEnum maps an int back. Every constant here uses
 * the no-argument constructor, so values run 0 to 30 in declaration order, e.g. AMBIX_4 is 21.
 */
package com.cybera.audio360;

public enum ChannelMap {
  TBE_8_2,
  TBE_8,
  TBE_6_2,
  TBE_6,
  TBE_4_2,
  TBE_4,
  TBE_8_PAIR0,
  TBE_8_PAIR1,
  TBE_8_PAIR2,
  TBE_8_PAIR3,
  TBE_CHANNEL0,
  TBE_CHANNEL1,
  TBE_CHANNEL2,
  TBE_CHANNEL3,
  TBE_CHANNEL4,
  TBE_CHANNEL5,
  TBE_CHANNEL6,
  TBE_CHANNEL7,
  HEADLOCKED_STEREO,
  HEADLOCKED_CHANNEL0,
  HEADLOCKED_CHANNEL1,
  AMBIX_4,
  AMBIX_4_2,
  AMBIX_9,
  AMBIX_9_2,
  AMBIX_16,
  AMBIX_16_2,
  MONO,
  STEREO,
  UNKNOWN,
  INVALID;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the array slot at the value first, which hits whenever values equal positions, and only
   * then scans; 31 or -1 matches nothing and throws.
   */
  public static ChannelMap swigToEnum(int swigValue) {
    ChannelMap[] swigValues = ChannelMap.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ChannelMap swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ChannelMap.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ChannelMap() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ChannelMap(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ChannelMap(ChannelMap swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
