/*
 * Activity record for one session: creation date, seconds, running total seconds and an isUpdate
 * value held as an int. UserActiveDeduplicator groups these records by sessionID and keeps the one
 * with the largest totalSeconds.
 */
package com.jalnoren.aiolos.pojo;

public class UserActiveBean {
    private String sessionID;
    private long createDate;
    private long seconds;
    private long totalSeconds;
    /**
     * An int rather than a boolean; callers choose its values.
     */
    private int isUpdate;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }
}
