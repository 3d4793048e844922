/*
 * Forwards whether a click was correct to the shared builder's click callback, returning true only
 * when a callback received it.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;

public class VerifyFeedbackManager {
    public static IVerify.Builder builder;

    /**
     * 回调点击反馈
     */
    public static boolean feedBackCorrect(boolean isCorrect) {
        if (builder == null) return false;
        if (builder.clickCallback != null) {
            builder.clickCallback.onFeedback(isCorrect);
            return true;
        }
        return false;
    }

}
