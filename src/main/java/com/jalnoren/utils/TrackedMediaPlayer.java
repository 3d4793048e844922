package com.jalnoren.utils;

import android.media.MediaPlayer;

/**
 * 继承 MediaPlayer 并增加自定义字段
 */
class TrackedMediaPlayer extends MediaPlayer {
    /**
     * These fields only hold state for callers. Setting them changes nothing in MediaPlayer
     * itself.
     */
    private int seekPosition;
    /**
     * Stays false until a caller calls setReady(true).
     */
    private boolean ready; // ready状态，初始为false
    private String filePath; // 音频文件路径

    // 方法修改 ready 状态
    public void setReady(boolean ready) {
        this.ready = ready;
    }
    public String getFilePath() {
        return filePath;
    }
    // 方法获取 seekPosition
    public int getSeekPosition() {
        return seekPosition;
    }
    // 方法获取 ready 状态
    public boolean isReady() {
        return ready;
    }

    // 方法设置 seekPosition
    public void setSeekPosition(int position) {
        this.seekPosition = position;
    }
    public void setFilePath(String path) {
        this.filePath = path;
    }
}
