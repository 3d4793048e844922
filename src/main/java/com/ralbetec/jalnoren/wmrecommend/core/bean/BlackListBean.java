/*
 * Counts down how many more times an entry named by a string may be shown. The entry is built from
 * a RecommendsBean and decremented by callers until showNumIsDepleted reports true.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

public class BlackListBean {
    private String ident;
    private int updateTime;
    private int showNum;

    /**
     * Stores one less than the bean's show count. Example: showTimes 3 gives showNum 2, so two
     * reduceShowNum calls make showNumIsDepleted true. A showTimes of 1 or less counts as depleted
     * at once if the identifier is non-empty.
     */
    public static BlackListBean create(RecommendsBean bean) {
        BlackListBean blackListBean = new BlackListBean();
        blackListBean.setUpdateTime(bean.getUpdateTime());
        blackListBean.setIdent(bean.getIdentifier());
        blackListBean.setShowNum(bean.getShowTimes() - 1);
        return blackListBean;
    }

    public String getIdent() {
        return ident;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    /**
     * There is no lower bound, so repeated calls go below zero, which still reads as depleted.
     */
    public void reduceShowNum() {
        this.showNum--;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * An entry with a null or empty ident is never reported as depleted, whatever showNum holds.
     */
    public boolean showNumIsDepleted() {
        if (TextUtils.isEmpty(ident)) {
            return false;
        }
        return this.showNum <= 0;
    }
}
