/*
 * Flushes analytics and ad data when the app is leaving and then ends the process. sendData starts
 * both sends, and each completion callback sets its flag and calls exit(). exit() proceeds only
 * when both flags are set, and once per round. A 4-second countdown forces both flags so the
 * process still exits if a sender never calls back. The static isExiting blocks overlapping
 * rounds, and secondStart() during a round cancels the System.exit call.
 */
package com.ralbetec.jalnoren.baseservice.logic;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;
import com.ralbetec.jalnoren.utils.CountTimeHelp;

public class SendDataWhenExitLogic {
    private static final String TAG = "SendDataWhenExitLogic_TAG";
    private boolean sendAiolosAnalysisOver = false;
    private boolean sendAdDataOver = false;
    private CountTimeHelp countTimeHelp;
    /**
     * Marks that this round has already finished; it is reset by each sendData().
     */
    private boolean isExit=false;
    public static boolean isExiting = false;
    public static boolean isSecondStart = false;

    private void showLog(String msg) {
        LogUtil.d(TAG, msg);
    }

    private void exit() {

        // Both callbacks and the timer call exit(). The lock plus isExit make the reset and
        // System.exit happen at most once per round.
        synchronized (this) {
            if (sendAiolosAnalysisOver && sendAdDataOver && !isExit) {

                sendAiolosAnalysisOver = false;
                sendAdDataOver = false;
                isExiting = false;
                isExit=true;

                if (countTimeHelp != null) {
                    countTimeHelp.destory();
                }
                //二次启动就不退出
                if (!isSecondStart) {
                    showLog("app 执行退出");
                    // Skipped when secondStart() ran during this round, leaving the process alive
                    // with all state reset.
                    System.exit(0);
                }
            }
        }
    }

    public void sendData() {
        // A round is already in progress, so a repeated exit request does nothing.
        if (isExiting) {
            return;
        }
        isExiting = true;
        isExit=false;
        isSecondStart = false;
        //经分
        AiolosAnalysisManager.getInstance().onExit(() -> {
            showLog("发送经分数据结束");
            sendAiolosAnalysisOver = true;
            exit();
        });
        //广告
        BizAdBaseHelper.getInstance().sendDataWhenExit(() -> {
            showLog("发送广告数据结束");
            sendAdDataOver = true;
            exit();
        });


        // 4000 ms fallback. If both sends already finished, isExit is true and this timer's exit()
        // call does nothing.
        countTimeHelp = CountTimeHelp.newCountDownHelp(4000);
        countTimeHelp.setOnCountListener(new CountTimeHelp.OnCountListener() {
            @Override
            public void onCount(long countStep, long millisUntilFinished, long currentStep, float completionRate) {

            }

            @Override
            public void onFinish() {
                showLog("兜底倒计时结束");
                //经分
                sendAiolosAnalysisOver = true;
                //广告
                sendAdDataOver = true;
                exit();
            }
        });
        countTimeHelp.start();


    }

    /**
     * Has effect only while a round is running; sendData clears the flag at the start of the next
     * round.
     */
    public static void secondStart() {
        if (isExiting) {
            isSecondStart = true;
        }
    }
}
