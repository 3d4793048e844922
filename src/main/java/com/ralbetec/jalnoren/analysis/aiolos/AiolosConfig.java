/*
 * Plain holder of Aiolos start-up settings: callers fill the public fields and the setters, then
 * pass the object on, and it does no checking or defaulting beyond eventArgLength.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.jalnoren.aiolos.interfaces.IDeviceInitCallback;

import java.util.Map;

/**
 * Settings AiolosManager.startAiolos hands to the Aiolos SDK. domainInfo is the analytics
 * server's domain ("https://aiolos." + domain), or a full base address such as "http://host:port".
 */
public class AiolosConfig {
    public String appKey;
    public String channel;
    public String platform;
    public String platform2;
    public String projectId;
    public String productId;
    public boolean lifeCycleFromApp;
    public boolean enableToInit;
    /**
     * This is the only field with a non-Java default; every other boolean starts false, ints 0 and
     * references null, so the collection switches stay off unless set.
     */
    public int eventArgLength = 512;
    public boolean disableAntiDebug;
    public String promoteType;
    public boolean allowToCollectAndroidId;
    public boolean allowToCollectGoogleAdId;
    public boolean allowToCollectImei;
    public boolean allowToCollectMac;
    public boolean allowToCollectSerial;
    public String deviceType;
    public boolean debugABTest;
    public boolean debugForRequest;
    /**
     * Extra header map, kept by reference as given; it stays null when the caller sets none.
     */
    public Map<String, String> outsideHeader;
    public boolean debug;
    /**
     * The last four settings are private and reached only through the getter and setter pairs
     * below, which store and return the value unchanged.
     */
    private boolean handleException;
    private int clearEventDataSize;
    private String domainInfo;
    private IDeviceInitCallback deviceInitCallback;

    public boolean getHandleException() {
        return handleException;
    }

    public void setHandleException(boolean handleException) {
        this.handleException = handleException;
    }

    public int getClearEventDataSize() {
        return clearEventDataSize;
    }

    public void setClearEventDataSize(int clearEventDataSize) {
        this.clearEventDataSize = clearEventDataSize;
    }

    public String getDomainInfo() {
        return domainInfo;
    }

    public void setDomainInfo(String domainInfo) {
        this.domainInfo = domainInfo;
    }

    public IDeviceInitCallback getDeviceInitCallback() {
        return deviceInitCallback;
    }

    public void setDeviceInitCallback(IDeviceInitCallback deviceInitCallback) {
        this.deviceInitCallback = deviceInitCallback;
    }
}
