package com.ralbetec.jalnoren.ad.strategy.error.bean;

/**
 * One crash of an ad network SDK, for the crash record upload (Ad/CrashRecord).
 */
public class CrashDataBean {
    public String sdkVersion;
    public String className;
    public String errorInfo;
    public long time;
}
