/*
 * Tracks how long the app has run for an activity. It keeps a per-day total and a running total
 * that grow together and are cleared together, and clearing also drops the stored record from
 * shared-preference storage.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import com.ralbetec.jalnoren.baseservice.manager.AppRunTimeManager;
import com.ralbetec.jalnoren.utils.BBSpUtil;

public class ActAppRunTimeBean {

    /**
     * 保存数据的日期
     */
    private String saveDate;
    /**
     * 单日内当前应用运行时间
     */
    private long singleDayRunTime;
    /**
     * 活动标记
     */
    private String actSign;

    /**
     * 当前应用运行时间
     */
    private long singleRunTime;
    

    public ActAppRunTimeBean() {

    }

    /**
     * 累计运行时间
     */
    public void cumulativeRunTime(long traversalInterval) {
        // Both counters get the same interval, so three calls with 500 starting from zero leave
        // each at 1500; nothing rejects a negative interval.
        singleDayRunTime += traversalInterval;
        singleRunTime += traversalInterval;
    }

    /**
     * 清理数据
     */
    public void clearSingleRunTime() {
        singleDayRunTime = 0;
        singleRunTime = 0;
        // Clearing also removes the stored record under the manager's key, so a later read from
        // storage does not bring the old totals back.
        BBSpUtil.INSTANCE.remove(AppRunTimeManager.KEY_ACTIVITY_SINGLE_RUN_TIME_DATA);
    }

    public String getSaveDate() {
        // Returns an empty string instead of null, so callers can compare without a null check.
        return saveDate == null ? "" : saveDate;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }



    public String getActSign() {
        return actSign == null ? "" : actSign;
    }

    public void setActSign(String actSign) {
        this.actSign = actSign;
    }

    public long getSingleDayRunTime() {
        return singleDayRunTime;
    }

    public void setSingleDayRunTime(long singleDayRunTime) {
        this.singleDayRunTime = singleDayRunTime;
    }

    public long getSingleRunTime() {
        return singleRunTime;
    }

    public void setSingleRunTime(long singleRunTime) {
        this.singleRunTime = singleRunTime;
    }

}
