/*
 * Plain mutable holder of startup options, read after Aiolos.startup stores it in ConfigManager2.
 * Each field has a getter and a setter that read or assign it directly, with no checks, copying or
 * conversion, so any value, including null, zero or negative, is kept as given. Only four fields
 * start with a non-default value: the event argument length at 512 and the three timeouts at 15
 * each. Booleans start false, numbers 0 and references null. Nothing here is synchronized.
 */
package com.jalnoren.aiolos;

import com.jalnoren.aiolos.interfaces.IDeviceInitCallback;
import com.jalnoren.aiolos.interfaces.IGetTrustManagerCallback;

import java.util.Map;

/**
 * Aiolos 启动配置。超时单位为秒；domainInfo 决定接口地址（见 ApiUrls）。
 */
public class AiolosConfigBuild {
    /**
     * appKey and the other string fields below start null until their setters run.
     */
    private String appKey;
    private String channel;
    private String platform;
    private String platform2;
    private String projectID;
    private String productID;
    private boolean lifeCycleFromApp;
    /**
     * Starts at 0 until setAccountId is called.
     */
    private long accountId;
    /**
     * Starts false; only its setter changes it.
     */
    private boolean enableToInit;
    /**
     * Starts at 512; the setter accepts any int, zero and negatives included.
     */
    private int eventArgLength = 512;
    /**
     * Starts false unless setDisableAntiDebug(true) is called.
     */
    private boolean disableAntiDebug;
    private String promoteType;
    /**
     * Each allowToCollect flag starts false, so it stays off unless its setter is called with
     * true.
     */
    private boolean allowToCollectAndroidId;
    private boolean allowToCollectGoogleAdId;
    private boolean allowToCollectImei;
    private boolean allowToCollectMac;
    private boolean allowToCollectSerial;
    private String deviceType;
    private boolean debugABTest;
    private boolean debugForRequest;
    /**
     * Holds the caller's map itself, and starts null when never set.
     */
    private Map<String, String> outsideHeader;
    private boolean handleException;
    /**
     * Starts at 0 when setClearEventDataSize is never called.
     */
    private int clearEventDataSize;
    /**
     * Like debugABTest, debugForRequest and handleException, this starts false.
     */
    private boolean debug;
    /**
     * Starts null until setDomainInfo is called.
     */
    private String domainInfo;
    /**
     * transient keeps both callback fields out of Java serialization, so a deserialized copy has
     * them null and they must be set again.
     */
    private transient IDeviceInitCallback iDeviceInitCallback;
    private transient IGetTrustManagerCallback iGetTrustManagerCallback;
    /**
     * These four identifiers start null until their setters run.
     */
    private String oaid;
    private String vaid;
    private String aaid;
    private String unionID;
    /**
     * Starts false, so the flag is off unless set.
     */
    private boolean enCodeRequestData;
    /**
     * Each timeout keeps its own default of 15, so setting one leaves the other two unchanged.
     */
    private long connectTimeout = 15;
    private long writeTimeout = 15;
    private long readTimeout = 15;

    public String getAppKey() {
        // Returns null if setAppKey was never called.
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform2() {
        return platform2;
    }

    public void setPlatform2(String platform2) {
        this.platform2 = platform2;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public boolean isLifeCycleFromApp() {
        return lifeCycleFromApp;
    }

    public void setLifeCycleFromApp(boolean lifeCycleFromApp) {
        this.lifeCycleFromApp = lifeCycleFromApp;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public boolean isEnableToInit() {
        return enableToInit;
    }

    public void setEnableToInit(boolean enableToInit) {
        // Stores the flag only; nothing in this class acts on it.
        this.enableToInit = enableToInit;
    }

    public int getEventArgLength() {
        // Returns 512 unless changed.
        return eventArgLength;
    }

    public void setEventArgLength(int eventArgLength) {
        // Stored as given, with no bound check.
        this.eventArgLength = eventArgLength;
    }

    public boolean isDisableAntiDebug() {
        return disableAntiDebug;
    }

    public void setDisableAntiDebug(boolean disableAntiDebug) {
        this.disableAntiDebug = disableAntiDebug;
    }

    public String getPromoteType() {
        return promoteType;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }

    public boolean isAllowToCollectAndroidId() {
        return allowToCollectAndroidId;
    }

    public void setAllowToCollectAndroidId(boolean allowToCollectAndroidId) {
        this.allowToCollectAndroidId = allowToCollectAndroidId;
    }

    public boolean isAllowToCollectGoogleAdId() {
        return allowToCollectGoogleAdId;
    }

    public void setAllowToCollectGoogleAdId(boolean allowToCollectGoogleAdId) {
        this.allowToCollectGoogleAdId = allowToCollectGoogleAdId;
    }

    public boolean isAllowToCollectImei() {
        return allowToCollectImei;
    }

    public void setAllowToCollectImei(boolean allowToCollectImei) {
        this.allowToCollectImei = allowToCollectImei;
    }

    public boolean isAllowToCollectMac() {
        return allowToCollectMac;
    }

    public void setAllowToCollectMac(boolean allowToCollectMac) {
        this.allowToCollectMac = allowToCollectMac;
    }

    public boolean isAllowToCollectSerial() {
        return allowToCollectSerial;
    }

    public void setAllowToCollectSerial(boolean allowToCollectSerial) {
        this.allowToCollectSerial = allowToCollectSerial;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isDebugABTest() {
        return debugABTest;
    }

    public void setDebugABTest(boolean debugABTest) {
        this.debugABTest = debugABTest;
    }

    public boolean isDebugForRequest() {
        return debugForRequest;
    }

    public void setDebugForRequest(boolean debugForRequest) {
        this.debugForRequest = debugForRequest;
    }

    public Map<String, String> getOutsideHeader() {
        // Returns the same map passed to setOutsideHeader, not a copy, so edits through either
        // reference are shared.
        return outsideHeader;
    }

    public void setOutsideHeader(Map<String, String> outsideHeader) {
        this.outsideHeader = outsideHeader;
    }

    public boolean isHandleException() {
        return handleException;
    }

    public void setHandleException(boolean handleException) {
        this.handleException = handleException;
    }

    public int getClearEventDataSize() {
        return clearEventDataSize;
    }

    public void setClearEventDataSize(int clearEventDataSize) {
        // Zero and negative counts are stored as given.
        this.clearEventDataSize = clearEventDataSize;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getDomainInfo() {
        return domainInfo;
    }

    public void setDomainInfo(String domainInfo) {
        this.domainInfo = domainInfo;
    }

    public IDeviceInitCallback getIDeviceInitCallback() {
        return iDeviceInitCallback;
    }

    public void setIDeviceInitCallback(IDeviceInitCallback iDeviceInitCallback) {
        // Any value, null included, replaces the previous callback.
        this.iDeviceInitCallback = iDeviceInitCallback;
    }

    public IGetTrustManagerCallback getIGetTrustManagerCallback() {
        return iGetTrustManagerCallback;
    }

    public void setIGetTrustManagerCallback(IGetTrustManagerCallback iGetTrustManagerCallback) {
        // Null is accepted and replaces any earlier callback.
        this.iGetTrustManagerCallback = iGetTrustManagerCallback;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        // Any string, empty or null, is stored as given.
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public boolean isEnCodeRequestData() {
        return enCodeRequestData;
    }

    public void setEnCodeRequestData(boolean enCodeRequestData) {
        this.enCodeRequestData = enCodeRequestData;
    }

    public long getConnectTimeout() {
        // Returns 15 unless setConnectTimeout stored another value.
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        // No check is made, so zero or a negative value is stored as is; the write and read
        // timeout setters behave the same.
        this.connectTimeout = connectTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }
}
