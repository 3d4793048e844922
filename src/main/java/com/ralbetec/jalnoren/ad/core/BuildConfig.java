package com.ralbetec.jalnoren.ad.core;

/**
 * 自动生成的构建配置文件
 */
public final class BuildConfig {
    // SDK 版本信息
    public static final String SDK_VERSION = "1.0.0";
    public static final String sdkVersionName = "2.4.11.0";
    public static final int SDK_VERSION_CODE = 2041100;

    public static final String git_branch = "develop-2.4.11.0";
    public static final String git_commit = "54185d68f19d31ce28a9fe66ecf9e74e5f0b834f";
    public static final String build_time = "2026-07-23 15:47:40";
    public static final String last_update_time = "'2026-07-20_16:29'";

    public static final boolean is_release = true;

    // 构建配置
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final boolean MINIFY_ENABLED = false;
    public static final boolean DEMO_MODE = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.ad.core";
}
