package com.ralbetec.jalnoren.verify.base.data.bean;

/**
 * Title strings of a verify skin per title kind (string resource ids, 0 = none) and their sizes.
 */
public class VerifyTitleStringBean {
    public int strTitleParent;
    public int strTitleParentVerify;
    public int strTitleWifi;
    public int strTitleWifiV2;
    public int strTitleLimit;
    public int strTitleLimitV2;
    public float bannerTxtSize;
    public float netTxtSize;
    public float parentCenterTxtSize;
    public float doubleLineTxtSize;
    public boolean needResize;
}
