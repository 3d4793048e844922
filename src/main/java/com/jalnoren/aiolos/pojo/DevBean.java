/*
 * Plain holder for twelve device descriptors, all kept as Strings, including values that look
 * numeric such as resolution and system version. DataBean carries one as its dev part. The
 * accessors only copy values in and out with no defaults, so any field that is never set stays
 * null.
 */
package com.jalnoren.aiolos.pojo;

public class DevBean {
    private String mac;
    private String androidid;
    private String bitmapid;
    private String oaid;
    private String devid;
    private String bid;
    private String devType;
    private String brand;
    private String language;
    private String resolution;
    private String systemVersion;
    private String systemType;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getBitmapid() {
        return bitmapid;
    }

    public void setBitmapid(String bitmapid) {
        this.bitmapid = bitmapid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
