/*
 * Plain holder filled by Gson; it has getters only.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** The "globalConfig" JSON of a recommend reply. */
public class GlobalConfig {

    private int reportInterval;
    /**
     * Stays -1 when the JSON omits disableDownload, because Gson runs the no-argument constructor
     * and so keeps the initializer; isShowAdTag, as an Integer, stays null instead.
     */
    private int disableDownload = -1;
    private Integer isShowAdTag;
    private String adTagText;

    public int getReportInterval() {
        return reportInterval;
    }

    public int getDisableDownload() {
        return disableDownload;
    }

    public Integer getIsShowAdTag() {
        return isShowAdTag;
    }

    public String getAdTagText() {
        return adTagText;
    }
}
