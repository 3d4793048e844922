package com.ralbetec.jalnoren.baseservice.plugins.share;

/**
 * Has a single method, so a lambda can implement it. Code values are not defined here.
 */
public interface ShareListener {
    /**
     * 分享结果
     * @param platform 分享平台
     * @param code 结果码
     */
    void onShare(int platform, int code, String message);
}
