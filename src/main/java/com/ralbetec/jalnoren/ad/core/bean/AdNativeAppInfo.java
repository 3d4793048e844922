/*
 * Bean of seven strings, each with a getter and setter and null until set; it stores whatever it
 * is given and checks nothing.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/**
 * What a download ad must show of its app (download compliance): name, developer, version and the
 * privacy, permission and function pages.
 */
public class AdNativeAppInfo {
    /**
     * Every field is independent, so a partly filled object is allowed and readers must handle
     * nulls.
     */
    private String appName;
    private String developer;
    private String version;
    /**
     * Urls are kept as plain strings; nothing parses or validates them here.
     */
    private String privacyUrl;
    private String permissionUrl;
    /**
     * Kept apart from permissionUrl; both may be set, and the class prefers neither.
     */
    private String permissionData;
    private String functionDescUrl;

    public String getAppName() { return appName; }

    public void setAppName(String appName) { this.appName = appName; }

    public String getDeveloper() { return developer; }

    public void setDeveloper(String developer) { this.developer = developer; }

    public String getVersion() { return version; }

    public void setVersion(String version) { this.version = version; }

    public String getPrivacyUrl() { return privacyUrl; }

    public void setPrivacyUrl(String privacyUrl) { this.privacyUrl = privacyUrl; }

    public String getPermissionUrl() { return permissionUrl; }

    public void setPermissionUrl(String permissionUrl) { this.permissionUrl = permissionUrl; }

    public String getPermissionData() { return permissionData; }

    public void setPermissionData(String permissionData) { this.permissionData = permissionData; }

    public String getFunctionDescUrl() { return functionDescUrl; }

    public void setFunctionDescUrl(String functionDescUrl) { this.functionDescUrl = functionDescUrl; }
}
