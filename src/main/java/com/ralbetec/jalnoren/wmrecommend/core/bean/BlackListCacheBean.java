package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

/** The blacklist of a place type, as cached in a file. */
public class BlackListCacheBean {

    private int type;
    private List<BlackListBean> blackList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BlackListBean> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<BlackListBean> blackList) {
        this.blackList = blackList;
    }
}
