/*
 * Bundles four string codes (section, page, area and nav) into a mutable bean that can be tested
 * for emptiness, printed and shallow-copied. Every field starts null and changes only through its
 * setter.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import android.text.TextUtils;

/**
 * 用户页面数据封装
 */
public class PagePathDataEntry implements Cloneable {
    /**
     * 频道Code
     */
    private String sectionCode;
    /**
     * 页面code
     */
    private String pageCode;

    @Override
    public String toString() {
        return "PagePathDataEntry{" +
                "sectionCode='" + sectionCode + '\'' +
                ", pageCode='" + pageCode + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", navCode='" + navCode + '\'' +
                '}';
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    /**
     * 位置code
     */
    private String areaCode;
    /**
     * 导航区code
     */
    private String navCode;

    public String getSectionCode() {
        return sectionCode;
    }

    /**
     * 所有字段都为空时，返回true
     */
    public boolean isEmpty() {
        // TextUtils.isEmpty treats null and "" alike, so a fresh entry is empty. A single
        // non-empty code such as pageCode makes it non-empty, and whitespace counts as content.
        return TextUtils.isEmpty(sectionCode)
                && TextUtils.isEmpty(pageCode)
                && TextUtils.isEmpty(areaCode)
                && TextUtils.isEmpty(navCode);
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            // Object.clone copies the four String references; because strings are immutable, later
            // setter calls on the copy leave the original untouched. The result is null only if
            // super.clone throws.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getNavCode() {
        return navCode;
    }

    public void setNavCode(String navCode) {
        this.navCode = navCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }
}
