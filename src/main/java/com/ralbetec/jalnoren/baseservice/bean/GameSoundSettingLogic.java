/*
 * Stores background-music and sound-effect volumes in shared preferences under two keys, each in
 * the range 0 to 1 with a default of 1.0. getSetting reads both and returns them as JSON, and the
 * on/off helpers treat any volume above zero as on. Every write checks the range first and
 * silently skips values outside 0 to 1.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.BBSpUtil;

/**
 * 游戏音量设置
 */

public class GameSoundSettingLogic {
    private static final String TAG = "GameSoundSetting";

    private static final String SP_KEY_GAME_BG_SOUND_VOLUME = "SP_KEY_GAME_BG_SOUND_VOLUME";
    private static final String SP_KEY_GAME_SOUND_VOLUME = "SP_KEY_GAME_SOUND_VOLUME";

    private static final float BG_VOLUME_DEFAULT = 1.0f;
    private static final float SOUND_EFFECT_VOLUME_DEFAULT = 1.0f;

    /**
     * Missing preferences give 1.0 for both, so a fresh install reports
     * {"bgVolume":1.0,"soundEffectVolume":1.0}-style JSON from the field names.
     */
    public static String getSetting() {
        float bgVolume = BBSpUtil.INSTANCE.getFloat(SP_KEY_GAME_BG_SOUND_VOLUME, BG_VOLUME_DEFAULT);
        float soundEffectVolume = BBSpUtil.INSTANCE.getFloat(SP_KEY_GAME_SOUND_VOLUME, SOUND_EFFECT_VOLUME_DEFAULT);
        GameSoundSettingInfo settingInfo = new GameSoundSettingInfo();
        settingInfo.setBgVolume(bgVolume);
        settingInfo.setSoundEffectVolume(soundEffectVolume);
        String gameSoundSetting = GsonUtils.toJson(settingInfo);
        LogUtil.i(TAG, "getSetting:" + gameSoundSetting);
        return gameSoundSetting;
    }

    public static boolean isBgmOn() {
        float bgVolume = BBSpUtil.INSTANCE.getFloat(SP_KEY_GAME_BG_SOUND_VOLUME, BG_VOLUME_DEFAULT);
        return bgVolume > 0.0f;
    }

    public static boolean isSoundEffectOn() {
        float soundEffectVolume = BBSpUtil.INSTANCE.getFloat(SP_KEY_GAME_SOUND_VOLUME, SOUND_EFFECT_VOLUME_DEFAULT);
        return soundEffectVolume > 0.0f;
    }

    /**
     * Each value is checked on its own, so saveSetting(1.5, 0.3) stores only the sound-effect
     * volume of 0.3 and leaves the music volume unchanged.
     */
    public static void saveSetting(double bgVolume, double soundEffectVolume) {
        if (bgVolume >= 0 && bgVolume <= 1) {
            BBSpUtil.INSTANCE.putFloat(SP_KEY_GAME_BG_SOUND_VOLUME, (float) bgVolume);
            LogUtil.i(TAG, "bgVolume:" + bgVolume);
        }
        if (soundEffectVolume >= 0 && soundEffectVolume <= 1) {
            BBSpUtil.INSTANCE.putFloat(SP_KEY_GAME_SOUND_VOLUME, (float) soundEffectVolume);
            LogUtil.i(TAG, "soundEffectVolume:" + soundEffectVolume);
        }
    }

    public static void setBgVolume(float bgVolume) {
        if (bgVolume >= 0 && bgVolume <= 1) {
            BBSpUtil.INSTANCE.putFloat(SP_KEY_GAME_BG_SOUND_VOLUME, bgVolume);
            LogUtil.i(TAG, "bgVolume:" + bgVolume);
        }
    }

    /**
     * Returns early when the state already matches; turning on restores the 1.0 default, not the
     * volume used before muting.
     */
    public static void setBgmOn(boolean bgmOn) {
        if (bgmOn == isBgmOn()) return;
        if (!bgmOn) {
            setBgVolume(0.0f);
        } else {
            setBgVolume(BG_VOLUME_DEFAULT);
        }
    }

    /**
     * Same rule as setBgmOn: muting stores 0 and turning on stores the 1.0 default.
     */
    public static void setSoundEffectOn(boolean soundEffectOn) {
        if (soundEffectOn == isSoundEffectOn()) return;
        if (!soundEffectOn) {
            setSoundEffectVolume(0.0f);
        } else {
            setSoundEffectVolume(SOUND_EFFECT_VOLUME_DEFAULT);
        }
    }

    public static void setSoundEffectVolume(float soundEffectVolume) {
        if (soundEffectVolume >= 0 && soundEffectVolume <= 1) {
            BBSpUtil.INSTANCE.putFloat(SP_KEY_GAME_SOUND_VOLUME, soundEffectVolume);
            LogUtil.i(TAG, "soundEffectVolume:" + soundEffectVolume);
        }
    }

    @Keep
    static class GameSoundSettingInfo {
        private float bgVolume;
        private float soundEffectVolume;

        {
            bgVolume = BG_VOLUME_DEFAULT;
            soundEffectVolume = SOUND_EFFECT_VOLUME_DEFAULT;
        }

        public float getBgVolume() {
            return bgVolume;
        }

        public float getSoundEffectVolume() {
            return soundEffectVolume;
        }

        public void setBgVolume(float bgVolume) {
            this.bgVolume = bgVolume;
        }

        public void setSoundEffectVolume(float soundEffectVolume) {
            this.soundEffectVolume = soundEffectVolume;
        }
    }

}
