package com.jalnoren.bean;

/**
 * The kind of a subscription entry event, as the analytics value names it.
 */
public enum SubscribeEventType {
    EXPOSURE("曝光"),
    CLICK("点击");

    private final String des;

    SubscribeEventType(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
