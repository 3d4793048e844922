/*
 * Callbacks that a verification flow reports for analytics: show state, source, success, age
 * results, and per-attempt events that carry the verify type, a random index and an error count or
 * lock time.
 */
package com.ralbetec.jalnoren.verify.base.listener;

public interface AnalyticListener {

    void setShow(boolean isShow);

    void setFrom(String from);

    void resetPasswordSuccess();

    void setSuccess(boolean isSure);

    void viewActivating(String from);

    void showAgeVerify();

    void ageVerifyResult(String age);

    void onVerifyShow(int verifyType, int randomIndex, int verifyLockTime);

    void onCancel(int verifyType, int randomIndex, int errTime);

    void onLock(int verifyType, int randomIndex, int verifyLockTime);

    /**
     * The only callback with a default body, which does nothing.
     */
    default void onError(String errorNumber) {
    }

    void onClickRight(int verifyType, int randomIndex, int errTime);

    void onClickError(int verifyType, int randomIndex, int errTime);

    void trafficVerifySuccess();

    void onVerifySuccess(int verifyType, int randomIndex, int errTime);

}
