/*
 * One storage volume: its fixed path plus the state string and removable flag that DeviceUtils
 * fills in after construction.
 */
package com.ralbetec.jalnoren.safe.internal;

public final class StorageInfo {
    public final String path;
    public String state;
    public boolean removable;

    public StorageInfo(String path) {
        this.path = path;
    }

    @Override
    public final String toString() {
        return "StorageInfo [path=" + this.path + ", state=" + this.state + ", isRemoveable=" + this.removable + "]";
    }
}
