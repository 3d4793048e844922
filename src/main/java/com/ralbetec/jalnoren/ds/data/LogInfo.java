/*
 * Mutable holder for one log record's text fields: title, subtitle, tag, message, type, network id
 * and data, and route URL and value. Every field starts null, and each setter stores its argument
 * as given, null included, so callers must check what each getter returns. Unlike the stored log
 * row it has no id or time, and nothing here checks that the fields agree with each other.
 */
package com.ralbetec.jalnoren.ds.data;

import org.jetbrains.annotations.Nullable;

/**
 * Only accessors are defined, with no equals, hashCode or toString, so two instances with the same
 * field values still compare by identity.
 */
public final class LogInfo {

    @Nullable
    private String title;

    @Nullable
    private String subtitle;

    @Nullable
    private String tag;

    @Nullable
    private String message;

    @Nullable
    private String type;

    @Nullable
    private String netId;

    @Nullable
    private String netData;

    @Nullable
    private String routeUrl;

    @Nullable
    private String routeValue;

    @Nullable
    public final String getTag() {
        return this.tag;
    }

    @Nullable
    public final String getRouteValue() {
        return this.routeValue;
    }

    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }

    public final void setRouteUrl(@Nullable String routeUrl) {
        this.routeUrl = routeUrl;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setNetId(@Nullable String netId) {
        this.netId = netId;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }

    @Nullable
    public final String getType() {
        return this.type;
    }

    @Nullable
    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setNetData(@Nullable String netData) {
        this.netData = netData;
    }

    public final void setTag(@Nullable String tag) {
        this.tag = tag;
    }

    @Nullable
    public final String getRouteUrl() {
        return this.routeUrl;
    }

    public final void setRouteValue(@Nullable String routeValue) {
        this.routeValue = routeValue;
    }

    @Nullable
    public final String getNetData() {
        return this.netData;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public final String getNetId() {
        return this.netId;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }
}
