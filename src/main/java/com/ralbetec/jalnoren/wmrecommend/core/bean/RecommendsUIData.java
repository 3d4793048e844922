package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** The UI settings of a place: single or multi layout and the download button image. */
public class RecommendsUIData {

    private boolean isSingle;
    private String downloadButton;

    public boolean getIsSingle() {
        return isSingle;
    }

    public String getDownloadButton() {
        return downloadButton;
    }
}
