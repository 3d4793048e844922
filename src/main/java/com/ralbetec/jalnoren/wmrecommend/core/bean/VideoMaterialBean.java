/*
 * Extends PicMaterialBean with an int play time that stays 0 until set.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

public class VideoMaterialBean extends PicMaterialBean {

    private int playTime;

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

}
