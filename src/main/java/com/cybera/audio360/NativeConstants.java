/*
 * Exposes values fetched through Audio360JNI as static getters. Plain numbers come back as is.
 * Address-valued results are wrapped in a new MemorySettings, EngineInitSettings, NetworkSettings,
 * AudioSettings or AudioAssetHandle object on every call, passing false as the flag, and an
 * address of 0 becomes null.
 */
package com.cybera.audio360;

public class NativeConstants {
  public static long getUninitializedHandle() {
    long retval = Audio360JNI.uninitializedHandle_get();
    return retval;
  }
  public static long getMaxStrSize() {
    long retval = Audio360JNI.kMaxStrSize_get();
    return retval;
  }
  public static MemorySettings getDefaultMemorySettings() {
    long cPtr = Audio360JNI.MemorySettings_default_get();
    return (cPtr == 0) ? null : new MemorySettings(cPtr, false);
  }
  public static EngineInitSettings getDefaultEngineInitSettings() {
    long cPtr = Audio360JNI.EngineInitSettings_default_get();
    return (cPtr == 0) ? null : new EngineInitSettings(cPtr, false);
  }
  public static NetworkSettings getDefaultNetworkSettings() {
    long cPtr = Audio360JNI.NetworkSettings_default_get();
    return (cPtr == 0) ? null : new NetworkSettings(cPtr, false);
  }
  public static AudioSettings getDefaultAudioSettings() {
    long cPtr = Audio360JNI.AudioSettings_default_get();
    return (cPtr == 0) ? null : new AudioSettings(cPtr, false);
  }
  public static long getIostreamOperationFail() {
    long retval = Audio360JNI.IOSTREAM_OPERATION_FAIL_get();
    return retval;
  }
  /**
   * The layout is sent as its swigValue, e.g. MONO as 27; a null layout throws
   * NullPointerException before the call is made.
   */
  public static int getNumChannelsForMap(ChannelMap layout) {
    int retval = Audio360JNI.getNumChannelsForMap(layout.swigValue());
    return retval;
  }
  public static AudioAssetHandle getInvalidAudioAssetHandle() {
    long cPtr = Audio360JNI.InvalidAudioAssetHandle_get();
    return (cPtr == 0) ? null : new AudioAssetHandle(cPtr, false);
  }
}
