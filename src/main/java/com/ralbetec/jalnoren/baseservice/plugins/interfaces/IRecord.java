package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Recording, playback and decibel sampling. The start and stop methods come in matching pairs.
 */
public interface IRecord extends IBasePlugin {

    /**
     * 检测权限
     */
    boolean canRecord();

    /**
     * 开始录音
     *
     * @param outputPath
     * @param maxDuration
     * @param sourceFormat
     * @param sampleRate
     */
    void startRecord(@NotNull String outputPath, float maxDuration,
                     float sourceFormat, float sampleRate);

    /**
     * 停止录音
     */
    void stopRecord();

    /**
     * 取当前录音音量
     */
    float recordAveragePower();

    /**
     * 播放录音
     */
    void playRecord(@NotNull String recordPath);

    /**
     * 停止播放
     */
    void stopPlayRecord();

    /**
     * 激活录音权限模式，将启动指定的线程来控制权限的拉起
     *
     * @param number
     * @param time
     * @param timeMax
     */
    boolean startRecordDecibels(int number, int time, @NotNull String timeMax);

    /**
     * 停止录音权限模式
     */
    @NotNull
    String stopRecordDecibels();

    /**
     * startMuteListen, stopMuteListen and isMuteListen form one start, stop and query set.
     */
    void startMuteListen();

    void stopMuteListen();

    boolean isMuteListen();

    /**
     * 仅仅作mic权限激活
     */
    void onlyMicVolumeListen();

    /**
     * Holds the decibel samples as boxed Doubles.
     */
    @NotNull
    List<Double> getRecordDecibelsList();
}
