package com.ralbetec.android.config.library.bean;

/**
 * The time a config is in force (0 = open on that side): set by the server on each entry, and
 * copied from it into the update, gray release, comment and push configs.
 */
public class TimeWindowBean {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
