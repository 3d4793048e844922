/*
 * Rating contract extending IRate: whether the rate dialog may show generally, in window links or
 * on the welcome page, plus showing it, in-app store rating and feedback.
 */
package com.jalnoren.plugins.interfaces;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IRate;

/**
 * 评分的插件
 *
 */
public interface IRateDialog extends IRate {
    /**
     * 是否可以展示Rate弹框
     */
    boolean canShowRateDialog();

    boolean canShowRateDialogInWindowLinks();

    boolean canShowRateInWelcomePage();

    void showRateDialogFromRoute(String fromPage,String content,String type);

    void showRateDialog(String route);

    /**
     * GooglePlay中去评级评论
     */
    void googleRateInApp(String packageName,String extra);

    void postFeedback(String message,String contact,String extra);

}
