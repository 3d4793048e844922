/*
 * Bundles one RecommendsBean with an optional IRecommendsAppCallback and an onlyReportData flag,
 * so the three travel together as one value.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRecommendsAppCallback;

public class RecommendsData {

    private RecommendsBean mRecommendsBean;
    /**
     * Defaults to false, so the flag stays off unless setOnlyReportData(true) is called.
     */
    private boolean onlyReportData = false;
    /**
     * Null until set. The getter returns it as is, so callers check for null before invoking it.
     */
    private IRecommendsAppCallback mIRecommendsAppCallback;

    public IRecommendsAppCallback getIRecommendsAppCallback() {
        return mIRecommendsAppCallback;
    }

    public RecommendsBean getRecommendsBean() {
        return mRecommendsBean;
    }

    public boolean isOnlyReportData() {
        return onlyReportData;
    }

    public void setIRecommendsAppCallback(IRecommendsAppCallback mIRecommendsAppCallback) {
        this.mIRecommendsAppCallback = mIRecommendsAppCallback;
    }

    public void setOnlyReportData(boolean onlyReportData) {
        this.onlyReportData = onlyReportData;
    }

    public void setRecommendsBean(RecommendsBean recommendsBean) {
        mRecommendsBean = recommendsBean;
    }
}
