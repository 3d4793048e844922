/*
 * Mutable holder for a mini program's original ID and page path; both stay null until their
 * setters run.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

/**
 * Description:小程序
 */
public class AdOpenAppletBean {

    private String appletUserName;//跳转对象小程序原始ID
    private String path;//跳转小程序路径

    public String getAppletUserName() {
        return appletUserName;
    }

    public String getPath() {
        return path;
    }

    public void setAppletUserName(String appletUserName) {
        this.appletUserName = appletUserName;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
