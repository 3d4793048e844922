/*
 * Mutable holder of one title: its kind, two resource ids, four text sizes and a resize flag, each
 * with a plain getter and setter. The size fields and the resize flag match those of
 * VerifyTitleStringBean, which VerifyDataSource.getTitleBean takes together with a title kind.
 */
package com.ralbetec.jalnoren.verify.base.data.bean;

/**
 * The title a verify screen shows for its title kind.
 */
public class VerifyTitleBean {
    /**
     * Fields start at Java defaults, so a bean that was never set holds type 0, resource ids 0,
     * sizes 0f and needResize false.
     */
    private int type;
    private int res;
    private int resV2;
    private float bannerTxtSize;
    private float netTxtSize;
    private float parentCenterTxtSize;
    private float doubleLineTxtSize;
    private boolean needResize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getResV2() {
        return resV2;
    }

    public void setResV2(int resV2) {
        this.resV2 = resV2;
    }

    public float getBannerTxtSize() {
        return bannerTxtSize;
    }

    public void setBannerTxtSize(float bannerTxtSize) {
        this.bannerTxtSize = bannerTxtSize;
    }

    public float getNetTxtSize() {
        return netTxtSize;
    }

    public void setNetTxtSize(float netTxtSize) {
        this.netTxtSize = netTxtSize;
    }

    public float getParentCenterTxtSize() {
        return parentCenterTxtSize;
    }

    public void setParentCenterTxtSize(float parentCenterTxtSize) {
        this.parentCenterTxtSize = parentCenterTxtSize;
    }

    public float getDoubleLineTxtSize() {
        return doubleLineTxtSize;
    }

    public void setDoubleLineTxtSize(float doubleLineTxtSize) {
        this.doubleLineTxtSize = doubleLineTxtSize;
    }

    public boolean isNeedResize() {
        return needResize;
    }

    public void setNeedResize(boolean needResize) {
        this.needResize = needResize;
    }
}
