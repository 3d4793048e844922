/*
 * Names the playback states as int codes shared with the native side: PLAYING 0, PAUSED 1, STOPPED
 * 2 and INVALID 3, assigned in order by the counter.
 */
package com.cybera.audio360;

public enum PlayState {
  PLAYING,
  PAUSED,
  STOPPED,
  INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static PlayState swigToEnum(int swigValue) {
    PlayState[] swigValues = PlayState.class.getEnumConstants();
    // Because the codes are sequential, the index check succeeds for 0..3. For example,
    // swigToEnum(2) returns STOPPED straight from the array.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PlayState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PlayState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PlayState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private PlayState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PlayState(PlayState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
