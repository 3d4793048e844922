/*
 * Holds the intent extra key used to pass a track ID.
 */
package com.ralbetec.jalnoren.ad.core.common;

public final class AdConstant {
  private AdConstant(){}

  public static final AdConstant INSTANCE = new AdConstant();

  public static final String INTENT_TRACK_ID="TrackID";
}
