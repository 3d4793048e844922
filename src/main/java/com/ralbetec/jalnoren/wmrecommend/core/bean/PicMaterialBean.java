/*
 * Pairs one picture's numeric material ID with its URL string; it is the type of every picture
 * slot in MaterialInfoBean. Neither field is validated.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

public class PicMaterialBean {
    private int materialID;
    private String url;

    public int getMaterialID() {
        return materialID;
    }

    public String getUrl() {
        return url;
    }

    public void setMaterialID(int materialID) {
        this.materialID = materialID;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
