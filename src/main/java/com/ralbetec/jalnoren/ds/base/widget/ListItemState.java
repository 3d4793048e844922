/*
 * Mutable holder for one list item's label, enabled flag, timestamp, description, duration and
 * action; every setter stores its argument unchecked, and fields never set keep the Java defaults
 * of null, false or zero.
 */
package com.ralbetec.jalnoren.ds.base.widget;

import org.jetbrains.annotations.Nullable;

public final class ListItemState {
    @Nullable
    private String label;
    private boolean enabled;
    /**
     * Stored as given, with no unit or range check; duration below is handled the same way.
     */
    private long timestamp;
    @Nullable
    private String description;
    private long duration;
    /**
     * Optional callback for the item; getAction returns null until setAction is called with a
     * value, so callers must check before running it.
     */
    @Nullable
    private Runnable action;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final void setAction(@Nullable Runnable action) {
        this.action = action;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setDescription(@Nullable String description) {
        this.description = description;
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Nullable
    public final Runnable getAction() {
        return this.action;
    }
}
