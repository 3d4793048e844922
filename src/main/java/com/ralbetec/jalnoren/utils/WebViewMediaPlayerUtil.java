/*
 * Plays one audio URL at a time through one lazily created shared instance, with an optional time
 * limit and a completion callback. playAudio checks the network and may start a countdown of
 * timeout seconds. It then prepares and starts a MediaPlayer on a ThreadManager thread. The
 * countdown stops playback when it finishes, but onPrepared clears it first if preparation comes
 * first. Completion, error, pause, destroy and stopAudio all release the player and the timer. mMp
 * is read and swapped under the instance lock, so a newer play releases any older player.
 */
package com.ralbetec.jalnoren.utils;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * 播放音频工具类
 * ①播放完通知H5
 * ②播放之前判断网络
 * ③添加播放时长控制
 * ④提供接口给用户手动停止播放
 */
public class WebViewMediaPlayerUtil {
    private final static String TAG = "WebViewMediaPlayerUtil";
    private MediaPlayer mMp;
    private CountDownTimer mCountDownTimer;
    private static WebViewMediaPlayerUtil INSTANCE;
    private static final int COUNT_DOWN_INTERVAL = 1000;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static WebViewMediaPlayerUtil get() {
        if (INSTANCE == null) {
            INSTANCE = new WebViewMediaPlayerUtil();
        }
        return INSTANCE;
    }

    public void onResume() {

    }

    public void onDestroy() {
        clear();
    }

    public void onPause() {
        clear();
    }

    /**
     * timeout is in seconds. Negative values become 0, and 0 starts no timer. For example, timeout
     * 5 makes a 5000 ms countdown that ticks every 1000 ms and calls stopAudio at the end. With no
     * network it returns without calling the listener.
     */
    public void playAudio(String audio, int timeout, final IMediaPlayerCompleteListener listener) {
        if (!NetUtil.isNetActive()) {
            LogUtil.e(TAG, "无网络");
            return;
        }
        if (timeout < 0) {
            LogUtil.e(TAG, "timeout设置异常，使用默认值:0");
            timeout = 0;
        }
        if (timeout != 0) {
            createCountDownTimer(timeout);
        }
        final String path = audio;
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "play");
                play(path, listener);
            }
        });
    }

    public void stopAudio() {
        clearTimer();
        clearMediaPlayer();
    }

    /**
     * Runs on a background thread, because setDataSource and prepare block.
     */
    private void play(String url, IMediaPlayerCompleteListener listener) {
        final MediaPlayer mp;
        // The old player is released and the new one published under the same lock that
        // clearMediaPlayer uses.
        synchronized (this) {
            clearMediaPlayer();
            mp = new MediaPlayer();
            mMp = mp;
        }
        try {
            mp.setOnPreparedListener(new WebViewPlaySoundOnPreparedListener());
            mp.setOnCompletionListener(new WebViewPlaySoundOnCompletionListener(listener));   //播放完后回调
            mp.setOnErrorListener(new WebViewPlaySoundOnErrorListener());
            LogUtil.e(TAG, "setDataSource");
            mp.setDataSource(url);
            LogUtil.e(TAG, "prepare");
            // prepare runs outside the lock, so stopAudio or another play can run while it blocks.
            mp.prepare();
            synchronized (this) {
                // If a stop or a newer play cleared or replaced mMp during prepare, this player is
                // released instead of started.
                if (mMp != mp) {
                    mp.release();
                    return;
                }
                mp.setLooping(false);
                mp.start(); //开始播放
            }
            LogUtil.e(TAG, "start");
        } catch (Exception e) {
            LogUtil.e(TAG, "播放异常！");
            e.printStackTrace();
            // A failed setDataSource or prepare cancels any pending countdown.
            clearTimer();
        }
    }

    /**
     * The argument is the total length in seconds and is multiplied by 1000. Ticks only log. An
     * existing timer is cancelled and restarted with the length it was first built with.
     */
    private void createCountDownTimer(long countDownInterval) {
        if (mCountDownTimer == null) {
            LogUtil.e(TAG, "mCountDownTimer: onCreate");
            mCountDownTimer = new CountDownTimer(countDownInterval * 1000, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long l) {
                    LogUtil.e(TAG, "onTick:" + l);
                }

                @Override
                public void onFinish() {
                    LogUtil.e(TAG, "onFinish");
                    stopAudio();
                }
            };
        } else {
            mCountDownTimer.cancel();
        }
        mCountDownTimer.start();
    }


    private void clearTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            LogUtil.e(TAG, "mCountDownTimer: clearTimer");
        }
    }

    /**
     * If stop or release throws, mMp stays non-null and the finally block tries release once more
     * before clearing it.
     */
    private synchronized void clearMediaPlayer() {
        try {
            if (mMp != null) {
                if (mMp.isPlaying()) {
                    mMp.stop();
                }
                mMp.release();
                mMp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mMp != null) {
                    mMp.release();
                    mMp = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.e(TAG, "clearMediaPlayer");
    }

    /**
     * Player first, then timer. Both steps run even when either one is already empty.
     */
    private void clear() {
        clearMediaPlayer();
        clearTimer();
    }

    /**
     * Calls the caller's callback and then clears the shared player and timer. It clears them even
     * if the callback throws.
     */
    static class WebViewPlaySoundOnCompletionListener implements MediaPlayer.OnCompletionListener {
        private IMediaPlayerCompleteListener mMediaPlayerOnCompletionListener;

        public WebViewPlaySoundOnCompletionListener(IMediaPlayerCompleteListener listener) {
            this.mMediaPlayerOnCompletionListener = listener;
        }

        @Override
        public void onCompletion(MediaPlayer arg0) {
            try {
                if (mMediaPlayerOnCompletionListener != null) {
                    mMediaPlayerOnCompletionListener.onCompletion();
                }
                WebViewMediaPlayerUtil.get().clear();
            } catch (Exception e) {
                LogUtil.e(TAG, "onCompletion error");
                WebViewMediaPlayerUtil.get().clear();
            }
        }
    }

    static class WebViewPlaySoundOnErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtil.e(TAG, "onError");
            LogUtil.e(TAG, "what:" + what);
            LogUtil.e(TAG, "extra:" + extra);
            // Returns false after releasing the player and timer, so the error is not reported as
            // handled.
            WebViewMediaPlayerUtil.get().clear();
            return false;
        }
    }

    static class WebViewPlaySoundOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer arg0) {
            LogUtil.e(TAG, "onPrepared");
            // Reaching prepared cancels the timeout, so the countdown only limits the wait before
            // playback.
            WebViewMediaPlayerUtil.get().clearTimer();
        }
    }

}
