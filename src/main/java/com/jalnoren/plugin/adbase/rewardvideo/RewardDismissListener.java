/*
 * Callback fired when a reward ad closes, telling whether it rewarded.
 */
package com.jalnoren.plugin.adbase.rewardvideo;

/**
 * 激励广告关闭事件
 */
public interface RewardDismissListener {
    void onAdDismiss(boolean isAward);
}
