/*
 * Describes one placement: page codes, group strings, algorithm and traffic identifiers, a show
 * count, a UI string, and the list of RecommendsBean entries it offers. All members are plain
 * accessors. getAbGroupNo, getPageCode and getPageInfo return "" in place of null. The other
 * String getters and getRecommends return null when unset.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

public class PlacesInfoBean {
    /**
     * The two group fields behave differently when unset: getAbGroup returns null, but
     * getAbGroupNo returns "".
     */
    private String abGroup, abGroupNo;
    private int algorithmID;
    private String extendedData;
    /**
     * isContrast is an int, not a boolean, and the class puts no limit on its values.
     */
    private int isContrast;
    private int key;
    private String pageCode;
    private String pageInfo;
    /**
     * The list is stored and returned by reference, so a caller that adds to it or clears it
     * changes this bean. It stays null until set.
     */
    private List<RecommendsBean> recommends;
    private int showTimes;
    private int trafficGroupID;
    private String ui;

    public String getAbGroup() {
        return abGroup;
    }

    public String getAbGroupNo() {
        if (abGroupNo == null) {
            return "";
        }
        return abGroupNo;
    }

    public int getAlgorithmID() {
        return algorithmID;
    }

    public String getExtendedData() {
        return extendedData;
    }

    public int getIsContrast() {
        return isContrast;
    }

    public int getKey() {
        return key;
    }

    public String getPageCode() {
        if (pageCode == null) {
            return "";
        }
        return pageCode;
    }

    public String getPageInfo() {
        if (pageInfo == null) {
            return "";
        }
        return pageInfo;
    }

    /**
     * May return null, so callers check before iterating.
     */
    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public int getTrafficGroupID() {
        return trafficGroupID;
    }

    /**
     * Unlike pageCode and pageInfo, an unset ui comes back as null.
     */
    public String getUi() {
        return ui;
    }

    public void setAbGroup(String abGroup) {
        this.abGroup = abGroup;
    }

    public void setAbGroupNo(String abGroupNo) {
        this.abGroupNo = abGroupNo;
    }

    public void setAlgorithmID(int algorithmID) {
        this.algorithmID = algorithmID;
    }

    public void setExtendedData(String extendedData) {
        this.extendedData = extendedData;
    }

    public void setIsContrast(int isContrast) {
        this.isContrast = isContrast;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setRecommends(List<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setTrafficGroupID(int trafficGroupID) {
        this.trafficGroupID = trafficGroupID;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }
}
