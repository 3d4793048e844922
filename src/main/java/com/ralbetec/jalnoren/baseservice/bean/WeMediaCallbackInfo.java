/*
 * Pairs an app key with an integer state, both given to the constructor and replaceable through
 * setters.
 */
package com.ralbetec.jalnoren.baseservice.bean;

public class WeMediaCallbackInfo {
    private String appKey;
    private int state;

    public WeMediaCallbackInfo(String appKey, int state) {
        this.appKey = appKey;
        this.state = state;
    }

    /**
     * Returns "" when appKey is null, so callers never receive null from it.
     */
    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public int getState() {
        return state;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setState(int state) {
        this.state = state;
    }


}
