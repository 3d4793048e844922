/*
 * Plain mutable bean of the start-up settings: each field has a getter and a setter with no
 * checks, so the object can be filled field by field.
 */
package com.ralbetec.android.config.library.bean;

/**
 * What initSimple/initPackageInfo were given; stored as JSON so later processes read it back.
 */
public class BasicPackageInfoBean {

    private boolean debug;
    /**
     * Meant to be one of the package types 1 to 7 listed in UpdateModes, though the setter accepts
     * any int.
     */
    private int packageType;
    /**
     * Prefix of the config server paths; ReportHandler sends nothing while this is null.
     */
    private String baseUrl;
    private boolean pad;
    private boolean configDataProcessSwitch;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isPad() {
        return pad;
    }

    public void setPad(boolean pad) {
        this.pad = pad;
    }

    public boolean isConfigDataProcessSwitch() {
        return configDataProcessSwitch;
    }

    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        this.configDataProcessSwitch = configDataProcessSwitch;
    }
}
