package com.ralbetec.jalnoren.baseservice.plugins.soundevaluation;

import androidx.annotation.NonNull;

/**
 * <b>语音评测回调接口</b>
 */
public interface EvaluationCallback {

    /**
     * <b>开始录音回调</b>
     */
    void onRecordStart();

    /**
     * <b>结束录音回调</b>
     *
     * @param path 录音文件路径
     */
    void onRecordStop(String path);

    /**
     * <b>评测就绪回调</b>
     */
    void onReady();

    /**
     * 实时评测结果回调
     *
     * @param evaluateRealTimeResult 实时评测结果
     */
    void onRealTimeEvalResult(@NonNull EvaluateRealTimeResult evaluateRealTimeResult);

    /**
     * 评测结果回调
     *
     * @param evaluateResult 评测结果
     */
    void onResult(@NonNull EvaluateResult evaluateResult);

    /**
     * 当前音量大小反馈
     *
     * @param volume 音量大小
     */
    void onUpdateVolume(int volume);

    /**
     * 评测结束
     *
     * @param isStop 是否停止
     */
    void onEnd(boolean isStop);
}
