/*
 * Plain holder for one promote record, with the same four values in the same order that
 * MsaInfo.setInfo takes. All four fields are Strings, including the two times, so their format is
 * whatever the caller supplies. Unset fields stay null.
 */
package com.jalnoren.aiolos.pojo;

public class PromoteInfoBean {
    private String virtualChannel;
    private String clickTime;
    private String installCompleteTime;
    private String trackId;

    public String getVirtualChannel() {
        return virtualChannel;
    }

    public void setVirtualChannel(String virtualChannel) {
        this.virtualChannel = virtualChannel;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public String getInstallCompleteTime() {
        return installCompleteTime;
    }

    public void setInstallCompleteTime(String installCompleteTime) {
        this.installCompleteTime = installCompleteTime;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
