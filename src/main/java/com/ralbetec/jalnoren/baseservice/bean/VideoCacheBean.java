/*
 * Holds one cached video entry: id, title, description, image URL and path, duration, package
 * size, a usage time and a checked flag, each independent of the others.
 */
package com.ralbetec.jalnoren.baseservice.bean;

public class VideoCacheBean {

    private String videoId; //视频的videoId
    private String title;  //显示的标题
    private String describe; //简述
    private String imgUrl;

    private String imgPath; //视频的封面
    /**
     * Public with no accessors, so callers read and write it directly.
     */
    public long durationTime;//视频时长
    private long packSize; //包大小
    private long useTime;
    private boolean checked;

    /**
     * Sets every string to "" so the getters return empty text rather than null until a setter
     * stores null; durationTime is not assigned here and keeps its default of 0.
     */
    public VideoCacheBean() {
        videoId = "";
        title = "";
        imgUrl = "";
        imgPath = "";
        packSize = 0;
        useTime = 0;
        checked = false;
        describe = "";
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getPackSize() {
        return packSize;
    }

    public long getUseTime() {
        return useTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setPackSize(long packSize) {
        this.packSize = packSize;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
