/*
 * Holds a mini program's id, path and type, with getters that return an empty string instead of
 * null.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 超级应用小程序信息
 */
public class MiniProgramBean {

    /**
     * Maps the JSON key "miniId" onto this field.
     */
    @SerializedName("miniId")
    private String miniId;
    private String path;
    private int type;

    public String getMiniId() {
        if (miniId == null) {
            return "";
        }
        return miniId;
    }

    public String getPath() {
        if (path == null) {
            return "";
        }
        return path;
    }

    /**
     * Defaults to 0 when no type was set.
     */
    public int getType() {
        return type;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }
}
