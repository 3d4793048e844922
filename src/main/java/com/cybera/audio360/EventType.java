/*
 * Names the event kinds as int codes shared with the native side. The counter numbers all eight
 * constants in declaration order, from ERROR_BUFFER_UNDERRUN at 0 to INVALID at 7, so each code
 * equals the constant's ordinal.
 */
package com.cybera.audio360;

public enum EventType {
  ERROR_BUFFER_UNDERRUN,
  ERROR_QUEUE_STARVATION,
  DECODER_INIT,
  END_OF_STREAM,
  LOOPED,
  PLAY_STATE_CHANGED,
  ERROR_DECODER_FAIL,
  INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static EventType swigToEnum(int swigValue) {
    EventType[] swigValues = EventType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code outside 0..7 matches no constant and ends here. For example, swigToEnum(8) fails the
    // index check, finds nothing in the scan and throws IllegalArgumentException.
    throw new IllegalArgumentException("No enum " + EventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EventType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EventType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EventType(EventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
