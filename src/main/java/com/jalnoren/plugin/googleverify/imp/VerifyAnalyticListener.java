/*
 * Turns verification and age-check callbacks into analytics events through AnalysisManager,
 * choosing the event id and label from each callback's step and mode. A single shared instance
 * comes from getInstance. The source string stored by setFrom is shared state. It is sent with the
 * current network string on the detail show, error, success and cancel events, so those events
 * report the most recent value, or null before any call. Steps 1 and 3 pick the branches, and mode
 * 7 routes to the counting event with a text label.
 */
package com.jalnoren.plugin.googleverify.imp;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

/**
 * @Desc: Google 平台验证打点监听器
 */

public class VerifyAnalyticListener implements AnalyticListener {

    /**
     * Private, so the only instance is the one created in getInstance.
     */
    private VerifyAnalyticListener() {

    }

    /**
     * Volatile so a thread that passes the unlocked check sees a fully built instance.
     */
    private static volatile VerifyAnalyticListener instance;

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second, inside the lock, stops two racing threads from both constructing one.
     */
    public static VerifyAnalyticListener getInstance() {
        if (instance == null) {
            synchronized (VerifyAnalyticListener.class) {
                if (instance == null) {
                    instance = new VerifyAnalyticListener();
                }
            }
        }
        return instance;
    }

    private static final String LOG_TAG = "AnalyticListenerImp";

    /**
     * Int constants compared against the step argument; only TYPE_ONE and TYPE_THREE are tested
     * below.
     */
    @interface VerifyStateFlags {
        int TYPE_NONE = 0;

        int TYPE_ONE = 1;

        int TYPE_TWO = 2;

        int TYPE_THREE = 3;
    }

    /**
     * Set only by setFrom; null until then.
     */
    private String from;

    /** Google verify */
    private static final String CLICK_RESULT_EVENT_ID = "85ea702c-86e9-4418-95d6-857006125438";
    /** Google verify */
    private static final String CLICK_ERROR_EVENT_ID = "77b4535c9d664a0d87df4e45a51046b9";
    /** Google verify */
    private static final String CANCEL_EVENT_ID = "e837e2fa-177b-41a4-82cf-228b7de9b5de";
    /** Google verify */
    private static final String AGE_VERIFY_SHOW_EVENT_ID = "E66B9E914_E559_3AE3_F0EF_5C20231025A1";
    /** Google verify */
    private static final String LOCK_EVENT_ID = "8ae90acf67414c568ceb2ac2109cc2bb";
    /** Google verify */
    private static final String AGE_VERIFY_RESULT_EVENT_ID = "E66B9E914_E559_3AE3_F0EF_5C20231025A2";
    /** Google verify */
    private static final String COUNT_EVENT_ID ="3F391F8753CA000ABC3D4BC739985DD8";
    /** Google verify */
    private static final String DATED_EVENT_ID_A9 = "E66B9E914_E559_3AE3_F0EF_5C20240223A9";
    /** Google verify */
    private static final String VERIFY_SHOW_DETAIL_EVENT_ID = "e068cf8fc4294894b93d03612e5b4995";
    /** Google verify */
    private static final String DATED_EVENT_ID_A3 = "E66B9E914_E559_3AE3_F0EF_5C20231025A3";
    /** Google verify */
    private static final String VERIFY_SHOW_EVENT_ID = "7c6b6e47-a27e-4f35-908e-5b3e5f9d546e";
    /** Google verify */
    private static final String DATED_EVENT_ID_A7 = "E66B9E914_E559_3AE3_F0EF_5C20240223A7";
    /** Google verify */
    private static final String VERIFY_SUCCESS_EVENT_ID = "8bbe52b7e22543ba9b0e62b0de579e7f";
    /** Google verify */
    private static final String DATED_EVENT_ID_A8 = "E66B9E914_E559_3AE3_F0EF_5C20240223A8";


    @Override
    public void viewActivating(String gameId) {
        // This and the next three methods go through the aiolos() instance, while the step
        // callbacks below use the static recordEvent.
        AnalysisManager.aiolos().viewActivating(gameId);
    }

    @Override
    public void resetPasswordSuccess() {
        AnalysisManager.aiolos().recordEvent("VE3E26DDA_26C2_3158_9F2F_2C4C51AFBD6C");
    }

    @Override
    public void setSuccess(boolean isPassed) {
        // The flag is sent as the text 是 for true or 否 for false, the same mapping setShow uses.
        AnalysisManager.aiolos().recordEvent("GD65344FD_756C_58CE_1EBA_A1B194E057A4", isPassed ? "是" : "否");
    }

    @Override
    public void setShow(boolean success) {
        AnalysisManager.aiolos().recordEvent("X488CA0DD_13F8_14B7_C37F_28733158CF01", success ? "是" : "否");
    }

    @Override
    public void onVerifyShow(int step, int type, int mode) {
        // Step 3 with mode 7 records the counting event with a label, and step 3 with any other
        // mode records the detail event with network string and source. Every other step records
        // the plain show event. Example: step 3 with mode 2 goes to the detail event.
        if (step == VerifyStateFlags.TYPE_THREE) {
            if (mode == 7) {
                AnalysisManager.recordEvent(COUNT_EVENT_ID, "验证框爆光");
            } else {
                AnalysisManager.recordEvent(VERIFY_SHOW_DETAIL_EVENT_ID, NetUtil.getNetString(), from);
            }
        } else {
            AnalysisManager.recordEvent(VERIFY_SHOW_EVENT_ID);
        }
    }

    @Override
    public void showAgeVerify() {
        AnalysisManager.recordEvent(AGE_VERIFY_SHOW_EVENT_ID, "启动场景");
    }

    @Override
    public void trafficVerifySuccess() {

    }

    @Override
    public void ageVerifyResult(String result) {
        AnalysisManager.recordEvent(AGE_VERIFY_RESULT_EVENT_ID, result);
    }

    @Override
    public void onClickRight(int step, int type, int mode) {
        // Only step 1 is reported; it shares one event id with the wrong-click case in
        // onClickError, and the label tells them apart.
        if (step == VerifyStateFlags.TYPE_ONE) {
            AnalysisManager.recordEvent(CLICK_RESULT_EVENT_ID, "正确");
        }
    }

    @Override
    public void onClickError(int step, int type, int mode) {
        // The step check comes first, so step 1 with mode 7 still records the result event, not
        // the counting one.
        if(step == VerifyStateFlags.TYPE_ONE){
            AnalysisManager.recordEvent(CLICK_RESULT_EVENT_ID, "错误");
        }else if(mode==7){
            AnalysisManager.recordEvent(COUNT_EVENT_ID, "答案错误点击次数");
        }else AnalysisManager.recordEvent(CLICK_ERROR_EVENT_ID, NetUtil.getNetString(), from);
    }

    @Override
    public void onVerifySuccess(int step, int type, int mode) {
        // Step 1 successes record nothing; other steps record the counting event when mode is 7,
        // else the success event with network string and source.
        if (step == VerifyStateFlags.TYPE_ONE) {
            return;
        }
        if(mode == 7){
            AnalysisManager.recordEvent(COUNT_EVENT_ID, "成功解锁次数");
        }else AnalysisManager.recordEvent(VERIFY_SUCCESS_EVENT_ID, NetUtil.getNetString(), from);
    }

    @Override
    public void onCancel(int step, int type, int mode) {
        // Cancels here and locks below are recorded for step 3 only; other steps are ignored.
        if (step == VerifyStateFlags.TYPE_THREE) {
            AnalysisManager.recordEvent(CANCEL_EVENT_ID, NetUtil.getNetString(), from);
        }
    }

    @Override
    public void onLock(int step, int type, int mode) {
        if (step == VerifyStateFlags.TYPE_THREE) {
            AnalysisManager.recordEvent(LOCK_EVENT_ID);
        }
    }

    @Override
    public void onError(String eventId) {
        // Adds nothing over the interface default.
        AnalyticListener.super.onError(eventId);
    }

    @Override
    public void setFrom(String from) {
        // Overwrites the value used by later events; events already recorded keep what was sent.
        this.from = from;
    }
}
