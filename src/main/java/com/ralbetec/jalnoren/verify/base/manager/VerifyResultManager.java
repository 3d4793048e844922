/*
 * Delivers the final outcome of a verification to the listeners on the shared builder, then clears
 * that builder here and in the ad, custom view and feedback managers. Each of the four outcome
 * methods calls the success or fail listener with a flag, then the complete listener. clearBuilder
 * runs in a finally block, so a repeated call returns early. The forgot-password path keeps a copy
 * of the builder, runs a parent verification, a password reset and a fresh check, and restores the
 * copy before reporting a failure.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyFailListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifySuccessListener;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.verify.base.VerifyManager;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

public class VerifyResultManager {
    public static IVerify.Builder builder;


    /**
     * Nulling all four static builders together releases their listeners and keeps the other
     * managers from acting on a finished request.
     */
    private static void clearBuilder() {
        try {
            builder = null;
            VerifyAdManager.builder = null;
            VerifyCustomViewManager.builder = null;
            VerifyFeedbackManager.builder = null;
        } catch (Exception e) {
        }
    }

    /**
     * 验证通过
     */
    public static void onVerifySuccess() {
        try {
            // A return inside try still runs the finally block, so clearBuilder also runs when
            // builder is already null.
            if (builder == null) return;
            if (builder.successListener != null) {
                // Passes false here, while onVerifyNoValidation passes true to the same listener.
                builder.successListener.onVerifySuccess(false);
            }
            if (builder.completeListener != null) {
                builder.completeListener.onVerifyComplete();
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        } finally {
            clearBuilder();
        }
    }

    /**
     * 取消验证
     */
    public static void onVerifyCancel() {
        try {
            if (builder == null) return;
            if (builder.failListener != null) {
                // Cancel passes true to the fail listener; onVerifyFail passes false to it.
                builder.failListener.onVerifyFail(true);
            }
            if (builder.completeListener != null) {
                builder.completeListener.onVerifyComplete();
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        } finally {
            clearBuilder();
        }
    }

    /**
     * 验证失败
     */
    public static void onVerifyFail() {
        try {
            if (builder == null) return;
            if (builder.failListener != null) {
                builder.failListener.onVerifyFail(false);
            }
            if (builder.completeListener != null) {
                builder.completeListener.onVerifyComplete();
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        } finally {
            clearBuilder();
        }
    }

    /**
     * 忘记密码：验证通过后重新设置密码
     */
    public static void onVerifyForgetPassword() {
        try {
            if (builder != null && builder.getWeakReference() != null) {
                // The activity and a deep copy of the builder are captured up front, because the
                // nested flows may replace or clear the static builder before their callbacks run.
                Activity activity = (Activity) builder.getWeakReference().get();
                IVerify.Builder originBuilder = builder.deepCopy();
                if (builder.forgetPasswordListener != null) {
                    builder.forgetPasswordListener.showVerify(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) {
                            if (success) {
                                relaunchSetPassword(activity, originBuilder);
                                return;
                            }
                            // Restoring the copy makes onVerifyFail report to the original
                            // request's fail and complete listeners.
                            builder = originBuilder;
                            onVerifyFail();
                        }
                    });
                    return;
                }
                // Without a custom listener, a parent verification is built with type 6, forced
                // display and title kind 1, which createTitleBean maps to the parent-verify title.
                IVerify.Builder parentBuilder = VerifyManager.createBuilder(builder.verifyLib)
                        .setVerifyType(6)
                        .setForceShow(true)
                        .setTitleKind(1)
                        .addSuccessListener(new IVerifySuccessListener() {
                            @Override
                            public void onVerifySuccess(boolean viaToast) {
                                relaunchSetPassword(activity, originBuilder);
                            }
                        })
                        .addFailListener(new IVerifyFailListener() {
                            @Override
                            public void onVerifyFail(boolean byIntercept) {
                                builder = originBuilder;
                                VerifyResultManager.onVerifyFail();
                            }
                        });
                // Showing is posted 10 ms later instead of run inline, so it happens after the
                // current call returns.
                HandlerUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        parentBuilder.show(activity);
                    }
                }, 10);
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }

    /*********************************设置密码*************************************/
    static void relaunchSetPassword(Activity activity, IVerify.Builder builderV2) {
        showSetPassword(activity, builderV2);
    }

    /**
     * 设置密码
     */
    private static void showSetPassword(final Activity activity, IVerify.Builder builderV3) {
        try {
            // A destroyed or finishing activity cannot host the screen, so the flow ends as a
            // failure reported through whatever builder is stored at that moment.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                onVerifyFail();
                return;
            }
            // A new builder for the same library drives the password screen, so builderV3 stays
            // available for the re-check and for failure reporting.
            IVerify.Builder builderV2 = VerifyManager.createBuilder(builderV3.verifyLib)
                    .setPwdSetOrModify(2)
                    .addSuccessListener(new IVerifySuccessListener() {
                        @Override
                        public void onVerifySuccess(boolean viaToast) {
                            HandlerUtil.postTaskDelay(new Runnable() {
                                @Override
                                public void run() {
                                    //设置成功后，在校验一次
                                    builderV3.setForceShow(true);
                                    // setForceShow changes builderV3 itself, so the flag stays set
                                    // on the original request.
                                    builderV3.show(activity);
                                }
                            }, 10);
                        }
                    })
                    .addFailListener(new IVerifyFailListener() {
                        @Override
                        public void onVerifyFail(boolean byIntercept) {
                            // A failure restores the original request so its listeners receive it.
                            builder = builderV3;
                            VerifyResultManager.onVerifyFail();
                        }
                    });
            HandlerUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    builderV2.showSetPassword(activity);
                }
            }, 10);
        } catch (Exception e) {
        }
    }

    /**
     * 没有验证直接通过
     */
    public static void onVerifyNoValidation() {
        try {
            if (builder == null) return;
            if (builder.successListener != null) {
                builder.successListener.onVerifySuccess(true);
            }
            if (builder.completeListener != null) {
                builder.completeListener.onVerifyComplete();
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        } finally {
            clearBuilder();
        }
    }

}
