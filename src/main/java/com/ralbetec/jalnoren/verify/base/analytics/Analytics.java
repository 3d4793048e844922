package com.ralbetec.jalnoren.verify.base.analytics;

import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

/**
 * Forwards verify events to a single AnalyticListener. Every method is a no-op until register has
 * been called with a non-null listener.
 */
public class Analytics {

    private AnalyticListener listener;
    /**
     * Volatile for the double-checked locking in get, so other threads never see a partly built
     * instance.
     */
    private static volatile Analytics instance = null;


    private Analytics() {
    }

    public static Analytics get() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier listener, so only one receives events. Passing null turns all reporting
     * off.
     */
    public void register(AnalyticListener listener) {
        this.listener = listener;
    }

    /**
     * 埋点：家长验证弹窗展示\n
     * Analytics：As a parent verification popup displayed
     */
    public void onVerifyShow(int verifyType, int gameId, int parentGameId) {
        if (listener != null) {
            listener.onVerifyShow(verifyType, gameId, parentGameId);
        }
    }

    /**
     * 埋点：家长验证弹窗点击的正确答案\n
     * Analytics：As a parent verification popup display correct answers
     */
    public void onClickRight(int verifyType, int gameId, int parentGameId) {
        if (listener != null) {
            listener.onClickRight(verifyType, gameId, parentGameId);
        }
    }

    /**
     * 埋点：家长验证弹窗点击的错误答案\n
     * Analytics：As a parent verification popup click on the wrong answer
     */
    public void onClickError(int verifyType, int gameId, int parentGameId) {
        if (listener != null) {
            listener.onClickError(verifyType, gameId, parentGameId);
        }
    }

    /**
     * 埋点：家长验证弹窗验证成功\n
     * Analytics：As a parent verification popup validation success
     */
    public void onVerifySuccess(int verifyType, int gameId, int parentGameId) {
        if (listener != null) {
            listener.onVerifySuccess(verifyType, gameId, parentGameId);
        }
    }

    /**
     * 埋点：自动锁定\n
     * Analytics：Automatic lock
     */
    public void onLock(int verifyType, int gameId, int parentGameId) {
        if (listener != null) {
            listener.onLock(verifyType, gameId, parentGameId);
        }
    }

    /**
     * 埋点：点击右上角取消按钮\n
     * Analytics：Click on the right corner button
     */
    public void cancel(int verifyType, int gameId, int parentGameId) {
        // Named cancel here but forwarded as listener.onCancel.
        if (listener != null) {
            listener.onCancel(verifyType, gameId, parentGameId);
        }
    }

    /**
     * 点击切换验证（支持多种验证的情况）
     * Analytics：Click to switch Validation (Supporting Multiple Validation)
     */
    public void onSetDialogShow(boolean isShow) {
        if (listener != null) {
           // Forwards the flag unchanged as setShow.
           listener.setShow(isShow);
        }
    }

    /**
     * 点击切换验证页，输入相同密码执行回调，如果密码设置成功，回调方法的参数为true
     *Analytics：Click to switch between validation pages and enter the same password to perform a callback.
     * If the password is set successfully
     */
    public void onSetPasswordSuccess(boolean isSuccess) {
        if (listener != null) {
          // Forwarded as setSuccess, and true only when the password was set.
          listener.setSuccess(isSuccess);
        }
    }
    /*
     * 埋点：年龄验证展示
     */
    public void ageVerifyShow(){
        if (listener != null) {
            listener.showAgeVerify();
        }
    }
    /*
     * 埋点：流量弹窗验证成功
     */
    public void trafficVerifySuccess(){
        if (listener != null) {
            listener.trafficVerifySuccess();
        }
    }

    /**
     * Takes no arguments and is forwarded as resetPasswordSuccess.
     */
    public void onResetPassword(){
        if (listener != null) {
            listener.resetPasswordSuccess();
        }
    }

    /**
     * The string is passed through unchanged, including null. The same holds for onError and
     * ageVerifyResult.
     */
    public  void viewActivating(String string){
        if (listener != null){
            listener.viewActivating(string);
        }
    }
    public  void onError(String string){
        if (listener != null){
            listener.onError(string);
        }
    }
    public  void ageVerifyResult(String string){
        if (listener != null){
            listener.ageVerifyResult(string);
        }
    }
}
