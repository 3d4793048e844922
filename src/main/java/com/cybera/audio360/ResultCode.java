/*
 * Lists the result codes returned by the native side and converts between codes and constants.
 * Failures are negative, from -29 to -1, OK is 0 and PENDING is 1.
 */
package com.cybera.audio360;

public enum ResultCode {
  CANNOT_CREATE_VOICE(-29),
  VOICE_LIMIT_REACHED(-28),
  VOICE_NOT_FOUND(-27),
  DECODER_FAIL(-26),
  INVALID_CHANNEL_MAP(-25),
  NOT_INITIALISED(-24),
  INVALID_PARAM(-23),
  INVALID_QUALITY(-22),
  QUEUE_FULL(-21),
  BAD_THREAD(-20),
  NOT_SUPPORTED(-19),
  NO_AUDIO_DEVICE(-18),
  COULD_NOT_CONNECT(-17),
  MEMORY_MAP_FAIL(-16),
  INVALID_URL_FORMAT(-15),
  ERROR_OPENING_TEMP_FILE(-14),
  INVALID_HEADER(-13),
  CURL_FAIL(-12),
  INVALID_CHANNEL_COUNT(-11),
  CANNOT_INIT_DECODER(-10),
  ERROR_OPENING_FILE(-9),
  NO_ASSET(-8),
  CANNOT_ALLOCATE_MEMORY(-7),
  CANNOT_CREATE_AUDIO_DEVICE(-6),
  CANNOT_INITIALISE_CORE(-5),
  INVALID_BUFFER_SIZE(-4),
  INVALID_SAMPLE_RATE(-3),
  NO_OBJECTS_IN_POOL(-2),
  FAIL(-1),
  OK(0),
  PENDING(1);

  public final int swigValue() {
    return swigValue;
  }

  public static ResultCode swigToEnum(int swigValue) {
    ResultCode[] swigValues = ResultCode.class.getEnumConstants();
    // For OK, this check compares index 0, which holds CANNOT_CREATE_VOICE at -29, so the lookup
    // goes on to the scan below. Negative codes skip the check through the >= 0 test.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ResultCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code outside -29..1, such as 2, matches no constant and raises IllegalArgumentException.
    throw new IllegalArgumentException("No enum " + ResultCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ResultCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ResultCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ResultCode(ResultCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
