/*
 * Plain holder that describes a screen and a view within a session. Each has a name, timing, index
 * positions, the one before it and an end marker, and the view also has a click count. Times and
 * durations are longs, and indexes and the click count are ints, so unset numbers read as 0 rather
 * than null. The end markers are Strings, not booleans, so their values are set by callers.
 */
package com.jalnoren.aiolos.pojo;

public class PageTrackingBean {
    private String sessionId;
    private String screenName;
    private long screenEnterTime;
    private long screenStayDuration;
    /**
     * An unset index reads as 0, which cannot be told apart from a real index of 0.
     */
    private int screenIndexInSession;
    private String screenPrevious;
    /**
     * String end marker whose values come from callers.
     */
    private String screenIsEnd;
    private String viewName;
    private long viewFirstActiveTime;
    /**
     * Nothing here increments the count; callers set the whole value.
     */
    private int viewClickCount;
    private int viewIndexInSession;
    /**
     * Position within the screen, kept apart from the position within the session on the next line
     * up.
     */
    private int viewIndexInScreen;
    private String viewPrevious;
    private String viewIsEnd;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public long getScreenEnterTime() {
        return screenEnterTime;
    }

    public void setScreenEnterTime(long screenEnterTime) {
        this.screenEnterTime = screenEnterTime;
    }

    public long getScreenStayDuration() {
        return screenStayDuration;
    }

    public void setScreenStayDuration(long screenStayDuration) {
        this.screenStayDuration = screenStayDuration;
    }

    public int getScreenIndexInSession() {
        return screenIndexInSession;
    }

    public void setScreenIndexInSession(int screenIndexInSession) {
        this.screenIndexInSession = screenIndexInSession;
    }

    public String getScreenPrevious() {
        return screenPrevious;
    }

    public void setScreenPrevious(String screenPrevious) {
        this.screenPrevious = screenPrevious;
    }

    public String getScreenIsEnd() {
        return screenIsEnd;
    }

    public void setScreenIsEnd(String screenIsEnd) {
        this.screenIsEnd = screenIsEnd;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public long getViewFirstActiveTime() {
        return viewFirstActiveTime;
    }

    public void setViewFirstActiveTime(long viewFirstActiveTime) {
        this.viewFirstActiveTime = viewFirstActiveTime;
    }

    public int getViewClickCount() {
        return viewClickCount;
    }

    public void setViewClickCount(int viewClickCount) {
        this.viewClickCount = viewClickCount;
    }

    public int getViewIndexInSession() {
        return viewIndexInSession;
    }

    public void setViewIndexInSession(int viewIndexInSession) {
        this.viewIndexInSession = viewIndexInSession;
    }

    public int getViewIndexInScreen() {
        return viewIndexInScreen;
    }

    public void setViewIndexInScreen(int viewIndexInScreen) {
        this.viewIndexInScreen = viewIndexInScreen;
    }

    public String getViewPrevious() {
        return viewPrevious;
    }

    public void setViewPrevious(String viewPrevious) {
        this.viewPrevious = viewPrevious;
    }

    public String getViewIsEnd() {
        return viewIsEnd;
    }

    public void setViewIsEnd(String viewIsEnd) {
        this.viewIsEnd = viewIsEnd;
    }
}
