package com.ralbetec.jalnoren.bbnetwork;

public final class BuildConfig {
  public static final int sdkVersionCode = 1;
}
