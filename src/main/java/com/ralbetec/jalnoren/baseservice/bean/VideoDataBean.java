/*
 * Pairs a path with a timestamp in two public fields set by the constructor.
 */
package com.ralbetec.jalnoren.baseservice.bean;

public class VideoDataBean {
    public String path;
    public long timeStamp;

    public VideoDataBean(String path, long timeStamp) {
        this.path = path;
        this.timeStamp = timeStamp;
    }
}
