/*
 * Plain holder for one event, with all six fields as Strings. Keeping the session ID and app
 * version on the event itself fixes them at the values set here, regardless of later changes
 * elsewhere. Nothing in this class checks or fills the fields.
 */
package com.jalnoren.aiolos.pojo;

public class EventBean {
    private String eventid;
    private String eventValue;
    private String eventSessionid;
    private String eventExtra;
    private String eventType;
    private String appversion;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getEventSessionid() {
        return eventSessionid;
    }

    public void setEventSessionid(String eventSessionid) {
        this.eventSessionid = eventSessionid;
    }

    public String getEventExtra() {
        return eventExtra;
    }

    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }
}
