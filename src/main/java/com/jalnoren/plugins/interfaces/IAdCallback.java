/*
 * Ad event listener: load, failure with message, show, click, reward, close.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 广告的回调
 *
 */
public interface IAdCallback {
    void onLoad();

    void onFail(String message);

    void onShow();

    void onClick();

    void onReward();

    void onClose();
}
