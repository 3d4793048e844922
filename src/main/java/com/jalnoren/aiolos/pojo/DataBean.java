/*
 * Upload payload that groups the app info, the device info and a list of events as strings. It has
 * plain accessors with no validation.
 */
package com.jalnoren.aiolos.pojo;

import java.util.List;

public class DataBean {
    private AppBean app;
    private DevBean dev;
    private List<String> events;

    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    public DevBean getDev() {
        return dev;
    }

    public void setDev(DevBean dev) {
        this.dev = dev;
    }

    public List<String> getEvents() {
        return events;
    }

    public void setEvents(List<String> events) {
        this.events = events;
    }
}
