/*
 * Process-wide registry of activity class names that play audio, queried per activity instance.
 */
package com.ralbetec.jalnoren.baseservice.plugins.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频聚焦module信息配置
 *
 */
public class AudioFocusConfig {

    private static AudioFocusConfig INSTANCE = new AudioFocusConfig();

    public static AudioFocusConfig getInstance() {
        return INSTANCE;
    }

    private List<String> audioActivityNameList = new ArrayList<>();

    /**
     * Duplicates are kept.
     */
    public void addAudioPlayActivity(String activityName) {
        audioActivityNameList.add(activityName);
    }

    /**
     * Matches the exact runtime class name, so a subclass needs its own entry; null gives false.
     */
    public boolean isAudioPlayActivity(Activity activity){
        if (activity == null){
            return false;
        }
        return audioActivityNameList.contains(activity.getClass().getName());
    }

}
