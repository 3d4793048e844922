/*
 * Mutable holder for a content item's url, title, start and end times and level, with plain
 * getters and setters and no validation.
 */
package com.ralbetec.jalnoren.base;

public class ContentInfo {
    private String url;
    private String title;
    /**
     * Unit and ordering of the two times are not enforced here; both default to 0 when never set.
     */
    private long startTime;
    private long endTime;
    private int level;


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


}
