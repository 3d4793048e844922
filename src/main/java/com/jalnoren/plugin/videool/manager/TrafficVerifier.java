/*
 * Keeps one process-wide flag recording whether the user has passed the verification needed to
 * play online video while NetUtil reports traffic use, and shows that verification dialog.
 * needTrafficVerify asks for the dialog only while traffic is in use and the flag is clear. A
 * successful dialog sets the flag before it notifies the listener, so later checks skip the dialog
 * until setVerifiedState(false) clears it.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.verify.VerifyHelper;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyFailListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifySuccessListener;
import com.ralbetec.jalnoren.utils.NetUtil;

/**
 * 视频的流量验证
 */
public class TrafficVerifier {

    /**
     * Static and held only in memory, so it starts false for each new process.
     */
    private static boolean verified;

    public static boolean isVerified() {
        return verified;
    }

    /**
     * 当前网络环境已使用流量并且未验证过
     */
    public static boolean needTrafficVerify() {
        return NetUtil.isUseTraffic() && !isVerified();
    }

    static void setVerified(boolean verified) {
        TrafficVerifier.verified = verified;
    }

    public static void showVerifyDialog(final int requestCode, final VerifyListener listener) {
        VerifyHelper.createBuilder()
                .setTitleKind(4)
                .setRequestCode(requestCode)
                .setPlace("在线视频")
                .addSuccessListener(new IVerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(boolean b) {
                        // Set before the listener runs, so a check made inside onVerifyPassed
                        // already sees the verified state.
                        TrafficVerifier.setVerified(true);
                        listener.onVerifyPassed();
                    }
                })
                .addFailListener(new IVerifyFailListener() {
                    @Override
                    public void onVerifyFail(boolean b) {
                        // Failure leaves the flag unchanged and tells the listener whether the
                        // verifier is now locked.
                        listener.onVerifyFailed(VerifyHelper.isLocked());
                    }
                })
                .show(AppContextHolder.getCurrentActivity());
    }

    /**
     * 设置验证状态
     *
     * @param verified 验证结果
     */
    public static void setVerifiedState(boolean verified) {
        setVerified(verified);
    }
}
