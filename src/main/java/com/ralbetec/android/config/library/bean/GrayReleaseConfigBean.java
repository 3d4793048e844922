package com.ralbetec.android.config.library.bean;

/**
 * The "grayReleaseConfig" entry: an update offered to a percentage of users, a limited number of
 * times per target version.
 */
public class GrayReleaseConfigBean extends UpdateConfigBean {

    private int showPersent;
    private int notifyCount;

    public int getShowPersent() {
        return showPersent;
    }

    public int getNotifyCount() {
        return notifyCount;
    }
}
