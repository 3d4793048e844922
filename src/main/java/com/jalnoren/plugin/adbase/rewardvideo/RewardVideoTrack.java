/*
 * Singleton that reports reward-ad events over NativeCallBridge, using the key constants below as
 * event and parameter names.
 */
package com.jalnoren.plugin.adbase.rewardvideo;

import com.jalnoren.utils.NativeCallBridge;

import org.jetbrains.annotations.NotNull;

/**
 * 激励广告事件上报
 */
public final class RewardVideoTrack {

    public static final @NotNull RewardVideoTrack INSTANCE =new RewardVideoTrack();
    public static final @NotNull String KEY_INCENTIVE_VIDEO_BACK = "REWARD_INCENTIVE_VIDEO_BACK";
    public static final @NotNull String KEY_TYPE = "TYPE";
    public static final @NotNull String KEY_CALLBACK_CLOSE_NAME = "REWARD_CALLBACK_CLOSE_NAME";
    public static final @NotNull String KEY_START_PLAY_VIDEO = "REWARD_START_PLAY_VIDEO";

    private RewardVideoTrack() {
    }

    /**
     * 上报激励视频返回事件
     *
     * @param isShowRewardVideo 是否展示激励视频广告
     */
    public final void trackIncentiveVideoBack(boolean isShowRewardVideo) {
        // Sends the back event with a TYPE parameter of "1" when the reward video is shown and "0"
        // otherwise.
        NativeCallBridge.dispatchCallback(KEY_INCENTIVE_VIDEO_BACK, KEY_TYPE, isShowRewardVideo ? "1" : "0");
    }

    /**
     * 激励广告关闭回调
     */
    public final void trackCloseCallback() {
        // Sends only the event name, with no parameters.
        NativeCallBridge.sendCallback(KEY_CALLBACK_CLOSE_NAME);
    }

}
