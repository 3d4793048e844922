package com.ralbetec.jalnoren.ad.core.bean;

/**
 * The host's answer to whether the user is a member (AdConfig.IUserVipDataListener).
 */
public class UserVipData {
    private boolean vip;
    private long vipStartTime;
    private long vipEndTime;

    public UserVipData(boolean vip, long vipStartTime, long vipEndTime) {
        this.vip = vip;
        this.vipStartTime = vipStartTime;
        this.vipEndTime = vipEndTime;
    }

    public boolean isVip() { return vip; }

    public long getVipStartTime() { return vipStartTime; }

    public long getVipEndTime() { return vipEndTime; }
}
