package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

/** A place's extended data: the audio played with it, and where it was downloaded to. */
public class RecommendsExtendedData {

    private String audioUrl;
    private int audioDuration;
    private String localAudioPath;

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public String getLocalAudioPath() {
        return localAudioPath;
    }

    public void setLocalAudioPath(String localAudioPath) {
        this.localAudioPath = localAudioPath;
    }

    /** Data without an audio URL has nothing to play. */
    public boolean isErrorData() {
        return TextUtils.isEmpty(audioUrl);
    }
}
