/*
 * Plays short sound effects by raw resource id through one shared SoundPool that allows up to five
 * streams at once. The first playSound for a resource only starts an asynchronous load and marks
 * the id as waiting. The load-complete callback runs on ThreadManager, finds the resource whose
 * sample id matches, and plays it only if it is still waiting, so a pause before loading ends
 * cancels the play. Later calls play the cached sample directly. Three concurrent maps hold the
 * shared state: resource to sample id, pending resources, and resource to last stream id.
 */
package com.ralbetec.jalnoren.utils;

import android.media.AudioManager;
import android.media.SoundPool;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BBSoundUtil {
    /**
     * Resource id to SoundPool sample id; the entry is added as soon as loading starts, before the
     * sample is ready.
     */
    Map<Integer, Integer> souIdMap = new ConcurrentHashMap<>();
    /**
     * Resource ids whose load is still pending; the value is the sample id, which is not read
     * back.
     */
    Map<Integer, Integer> waitToPlayIdList = new ConcurrentHashMap<>();
    /**
     * Latest stream id per resource, overwritten on each play and read by pause.
     */
    Map<Integer, Integer> streamIdMap = new ConcurrentHashMap<>();

    private int clickSoundResId;

    private boolean isPlayIntercept;
    private BBSoundUtil() {
        // Five concurrent streams on the music stream; the quality argument is 0.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, final int sampleId, int status) {
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Linear scan that maps the finished sampleId back to its resource id;
                            // the load status is not checked.
                            Iterator iterator = souIdMap.entrySet().iterator();
                            if (iterator == null) return;
                            while (iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                if (entry == null) return;
                                int soundId = (int) entry.getValue();
                                int resId = (int) entry.getKey();
                                if (soundId == sampleId) {
                                    // 只播放等待中的音效
                                    if (waitToPlayIdList.containsKey(resId)) {
                                        waitToPlayIdList.remove(resId);
                                        streamIdMap.put(resId, mSoundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F));
                                    }
                                    // Stops at the first matching sample id, since each resource
                                    // maps to one sample.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    SoundPool mSoundPool;

    public static BBSoundUtil get() {
        // Holder idiom: the instance is built on the first get() call, and class initialisation
        // makes that single construction thread-safe.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final BBSoundUtil INSTANCE = new BBSoundUtil();
    }

    //暂停播放
    public void pause(int resId) {
        // Clearing the pending flag first means a load that finishes later will not start
        // playback.
        waitToPlayIdList.remove(resId);
        Integer streamId = streamIdMap.get(resId);
        if (streamId != null) {
            mSoundPool.pause(streamId);
        }
    }

    //播放默认点击音效
    public void playClickSound() {
        // 0 means no click sound has been set.
        if (clickSoundResId == 0) return;
        playSound(clickSoundResId);
    }

    //播放音效
    public void playSound(int resId) {
        if (isPlayIntercept) return;

        if (!AppContextHolder.isAppInitialized()) return;

        // Repeat requests while the sound is still loading are dropped, so two quick calls before
        // the load finishes give one playback.
        if (waitToPlayIdList.containsKey(resId)) return;

        try {
            if (souIdMap.containsKey(resId)) {
                //id列表中有，则直接播放
                streamIdMap.put(resId, mSoundPool.play(souIdMap.get(resId), 1.0F, 1.0F, 0, 0, 1.0F));
            } else {
                //id列表中没有，先加载然后再播放
                int id = mSoundPool.load(AppContextHolder.getAppContext(), resId, 1);
                waitToPlayIdList.put(resId, id);
                souIdMap.put(resId, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置拦截
    public void setPlayIntercept(boolean playIntercept) {
        // While true, playSound returns at once; pause still works.
        isPlayIntercept = playIntercept;
    }

    //设置默认点击音效
    public void setClickSoundResId(int clickSoundResId) {
        this.clickSoundResId = clickSoundResId;
    }
}
