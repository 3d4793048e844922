/*
 * Wraps the list of SDK crash records sent as the upload body; the getter returns the held list
 * reference itself, and the setter replaces it.
 */
package com.ralbetec.jalnoren.ad.strategy.error.bean;

import java.util.List;

/**
 * Body of the crash record upload.
 */
public class CrashDataReport {
    private List<CrashDataBean> crasheDatas;

    public List<CrashDataBean> getCrasheDatas() {
        return crasheDatas;
    }

    public void setCrasheDatas(List<CrashDataBean> crasheDatas) {
        this.crasheDatas = crasheDatas;
    }
}
