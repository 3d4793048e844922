/*
 * Mutable step record that BBSVGAImageView reads and changes in place, decrementing repeatCount
 * and clearing notifyOnFrame as playback runs.
 */
package com.jalnoren.bbsvga;

/**
 * 描述：帧序列动画播放步骤
 */
public class AnimationStep {
    /**
     * 步骤名称
     */
    public String stepName;
    /**
     * 步骤开始播放的帧
     */
    public int frame;
    /**
     * 重复次数，-1表示无限循环
     */
    public int repeatCount;
    /**
     * 步骤的判定帧，到达后计入一次重复；-1表示不判定
     */
    public int startFrame;
    /**
     * 该帧是否需要回调。仅限回调一次
     */
    boolean notifyOnFrame = true;


    /**
     * The third argument, start, becomes startFrame, and the fourth, count, becomes repeatCount.
     */
    public AnimationStep(String name, int frame, int start, int count) {
        this.stepName = name;
        this.frame = frame;
        this.startFrame = start;
        this.repeatCount = count;
    }
}
