/*
 * Declares a plugin contract for a timer with rest periods: starting, stopping and releasing the
 * timer, a night-rest switch, checks for entering rest and for sleep time, the remaining rest
 * time, the rest switch and a rest start time held as a String, plus a debug hook that forces the
 * next rest.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

public interface ITimer extends IBasePlugin {


    /**
     * 开启计时器
     */
    void startTime();

    /**
     * 设置是否启用深夜休息
     */
    void setEnableNightRest(boolean status);

    /**
     * 停止计时器
     */
    void stopTime();

    /**
     * 重置计时器（用于家长控制中的时间存储）
     */
    void updateData();

    /**
     * 睡眠休息之前
     */
    void tenSecondsIntoRest();

    /**
     * 检测是否进行休息
     */
    boolean checkIntoRest();

    /**
     * 睡眠休息
     */
    void intoRest();

    /**
     * 释放Timer
     */
    void releaseTime();

    /**
     * 获取剩余休息时间
     */
    int getResidualRestTime();

    /**
     * 设置休息开关
     */
    void setRestSwitch(boolean isSwitch);

    /**
     * 获得休息开始时间
     */
    String getRestStartTime();

    /**
     * 设置休息开始时间
     */
    void setRestStartTime(String time);

    /**
     * 重置休息时间
     */
    void resetRestUseTime();

    /**
     * 返回是否是睡眠时间
     */
    boolean isSleepTime();

    /**
     * Debug模式，强行进入下次休息时间
     */
    void debugToRest();

    /**
     * 结束睡眠状态
     */
    void outSleepRest();

}
