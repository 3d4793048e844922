/*
 * Plain data holder for one exit-game event: a target code plus id, label and value, which
 * ExitGameAnalytics.reportExitGame reads.
 */
package com.jalnoren.plugin.shutdown.analysis;

/**
 * Describe: 退出游戏埋点
 */
public class ExitGameAnalysisBean {

    /**
     * 发送类型，1：友盟，2：Aiolos，3：All
     */
    public int sendType;
    public static final int UMENG_TARGET = 1;
    public static final int AIOLOS_TARGET = 2;
    /**
     * With BOTH_TARGETS, reportExitGame sends twice, once as UMENG_TARGET and once as
     * AIOLOS_TARGET.
     */
    public static final int BOTH_TARGETS = 3;
    /**
     * 事件ID
     */
    public String eventId;
    /**
     * 事件标签
     */
    public String eventLabel;
    /**
     * 事件内容
     */
    public String eventValue;

}
