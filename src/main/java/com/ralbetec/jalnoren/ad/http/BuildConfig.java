package com.ralbetec.jalnoren.ad.http;

/**
* Automatically generated file. DO NOT MODIFY
*/
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.ad.http";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_VERSION = "1.0.0";
  public static final int SDK_VERSION_CODE = 2041100;
  public static final String sdkVersionName = "2.4.11.0";
  public static final String build_time = "202607231548";
  public static final boolean MINIFY_ENABLED = false;
}
