/*
 * Carries the caller's file name for a video download, which VideoDownloadHelper passes on when
 * building the .mp4 target path.
 */
package com.ralbetec.jalnoren.baseservice.module.download.bean;

public class VideoDownloadConfig {
    String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
