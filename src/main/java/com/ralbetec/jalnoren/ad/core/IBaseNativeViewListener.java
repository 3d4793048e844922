package com.ralbetec.jalnoren.ad.core;

/**
 * The event type values 1 to 3 below are the arguments passed to onEventCallBack.
 */
public interface IBaseNativeViewListener {


    /**
     * 事件类型: 视频完成
     */
    int VIDEO_COMPLETE = 3;


    /**
     * 视频已静音
     */
    int MUTE = 2;


    /**
     * 图片已就绪
     */
    int IMAGE_READY = 1;


    /**
     * ad被点击了
     */
    void onAdClick();


    /**
     * ad被点击了: 埋点统计用
     */
    void onAdClickAnalysis();


    /**
     * ad被展示了
     */
    void onAdShow();


    /**
     * ad被关闭了
     */
    void onAdClose();


    /**
     * ad被打断了
     */
    void onAdInterrupt();

    /**
     * Render failures come here with a code and message, not through onEventCallBack.
     */
    void onAdRenderFail(int errorCode, String errorMessage);

    /**
     * 其他事件,比如视频播放完成,视频静音等
     *
     * @param eventType 事件类型
     */
    void onEventCallBack(int eventType);
}
