package com.ralbetec.jalnoren.icecreamII;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.icecreamII";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 8760000;
  public static final String VERSION_NAME = "8.76.00.00";
}
