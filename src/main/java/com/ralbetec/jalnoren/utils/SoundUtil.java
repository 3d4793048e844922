package com.ralbetec.jalnoren.utils;

/*
 * Use:音效播放，与 BBSoundUtil 共用一个 SoundPool
 */
public class SoundUtil {

    private static final SoundUtil INSTANCE = new SoundUtil();

    public static SoundUtil get() {
        return INSTANCE;
    }

    private BBSoundUtil sounds() {
        return BBSoundUtil.get();
    }

    public void playEffect(int resId) {
        sounds().playSound(resId);
    }

    public void playClickSound() {
        sounds().playClickSound();
    }

    /** Pauses the effects that are playing, to resume them with onResume. */
    public void onPause() {
        sounds().mSoundPool.autoPause();
    }

    public void onResume() {
        sounds().mSoundPool.autoResume();
    }

    /** Stops every effect, including one still loading. */
    public void releaseEffect() {
        BBSoundUtil util = sounds();
        util.waitToPlayIdList.clear();
        util.mSoundPool.autoPause();
    }

    public void onDestroy() {
        releaseEffect();
    }
}
