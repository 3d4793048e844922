package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** An install package of an app; OSType 2 is Android. */
public class RecommendsApkData {

    private int OSType;
    private String downloadUrl;

    public int getOSType() {
        return OSType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
