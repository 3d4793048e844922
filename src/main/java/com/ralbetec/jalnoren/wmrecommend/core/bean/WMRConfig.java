/*
 * Mutable settings object the host fills before init: its product and business ids, channel,
 * domain, run modes, default-data paths, place list and two callbacks. It only stores values;
 * nothing is validated or defaulted beyond Java's zero, false and null. Other classes read it
 * through WMRCoreImpl's getConfig. For example, AppInstallChecker reads the installed-list flag
 * once when its singleton is created and reads the context each time isOwnProduct runs. showInfo
 * gives a log line that leaves out the context, callbacks, paths, place list and the demo header
 * text.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.content.Context;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;

import java.util.List;

/**
 * What the host hands to WMRCoreManager.init: its ids, channel, domain, modes and callbacks.
 */
public class WMRConfig {

    /**
     * AppInstallChecker.isOwnProduct takes the host package name from this. With a null context,
     * every package counts as not an own product.
     */
    private Context context;
    private int aiolosProductId;
    private int businessId;
    private String channel;
    /**
     * Stored and printed as given; no format is checked here.
     */
    private String domainInfo;
    /**
     * Only its emptiness shows in showInfo: null or "" prints demoMode=false, and any other text
     * prints true.
     */
    private String headInDemoMode;
    /**
     * An int code kept as given; this class gives its values no meaning.
     */
    private int runEnvironment;
    private boolean debug;
    private boolean screenVertical;
    private boolean disablePersonalData;
    /**
     * Read once, when AppInstallChecker's singleton is built. Changing it after that first
     * getInstance call does not change that checker's allowInstalledList.
     */
    private boolean allowToUseInstalledAppList;
    /**
     * This path and the one below are stored only; how they are resolved happens outside this
     * class.
     */
    private String defaultDataJsonFilePath;
    private String defaultDataResourcePath;
    /**
     * The list reference is kept as passed, so later changes to the caller's list show through
     * here.
     */
    private List<PlaceConfig> placeConfigList;
    private IWMRCallback callback;
    private IAnalyticsInterface iAnalyticsInterface;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getAiolosProductId() {
        return aiolosProductId;
    }

    public void setAiolosProductId(int aiolosProductId) {
        this.aiolosProductId = aiolosProductId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDomainInfo() {
        return domainInfo;
    }

    public void setDomainInfo(String domainInfo) {
        this.domainInfo = domainInfo;
    }

    public String getHeadInDemoMode() {
        return headInDemoMode;
    }

    public void setHeadInDemoMode(String headInDemoMode) {
        this.headInDemoMode = headInDemoMode;
    }

    public int getRunEnvironment() {
        return runEnvironment;
    }

    public void setRunEnvironment(int runEnvironment) {
        this.runEnvironment = runEnvironment;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isScreenVertical() {
        return screenVertical;
    }

    public void setScreenVertical(boolean screenVertical) {
        this.screenVertical = screenVertical;
    }

    public boolean isDisablePersonalData() {
        return disablePersonalData;
    }

    public void setDisablePersonalData(boolean disablePersonalData) {
        this.disablePersonalData = disablePersonalData;
    }

    public boolean isAllowToUseInstalledAppList() {
        return allowToUseInstalledAppList;
    }

    public void setAllowToUseInstalledAppList(boolean allowToUseInstalledAppList) {
        this.allowToUseInstalledAppList = allowToUseInstalledAppList;
    }

    public String getDefaultDataJsonFilePath() {
        return defaultDataJsonFilePath;
    }

    public void setDefaultDataJsonFilePath(String defaultDataJsonFilePath) {
        this.defaultDataJsonFilePath = defaultDataJsonFilePath;
    }

    public String getDefaultDataResourcePath() {
        return defaultDataResourcePath;
    }

    public void setDefaultDataResourcePath(String defaultDataResourcePath) {
        this.defaultDataResourcePath = defaultDataResourcePath;
    }

    public List<PlaceConfig> getPlaceConfigList() {
        return placeConfigList;
    }

    public void setPlaceConfigList(List<PlaceConfig> placeConfigList) {
        this.placeConfigList = placeConfigList;
    }

    public IWMRCallback getCallback() {
        return callback;
    }

    public void setCallback(IWMRCallback callback) {
        this.callback = callback;
    }

    public IAnalyticsInterface getIAnalyticsInterface() {
        return iAnalyticsInterface;
    }

    public void setIAnalyticsInterface(IAnalyticsInterface iAnalyticsInterface) {
        this.iAnalyticsInterface = iAnalyticsInterface;
    }

    /**
     * Builds a single-line summary for logs from the scalar settings. Objects and paths are left
     * out, and the demo header appears only as a true or false flag.
     */
    public String showInfo() {
        return "WMRConfig{aiolosProductId=" + aiolosProductId + ", businessId=" + businessId + ", channel=" + channel
                + ", domainInfo=" + domainInfo + ", runEnvironment=" + runEnvironment + ", debug=" + debug
                + ", screenVertical=" + screenVertical + ", disablePersonalData=" + disablePersonalData
                + ", allowToUseInstalledAppList=" + allowToUseInstalledAppList + ", demoMode="
                + (headInDemoMode != null && !headInDemoMode.isEmpty()) + "}";
    }
}
