/*
 * Runs the exit interstitial ad inside an AdMediaDialog through the pcExitInsert helper, as a
 * lazily created singleton. load fetches an ad only when the network is active and none is loaded
 * yet. The listener it registers closes the dialog or cancels the delayed close, depending on the
 * callback. show builds the dialog on the UI thread and renders the ad once the dialog is on
 * screen. The shown flag the helper returns then gates pause, resume and audio release.
 * closeDialog is the teardown shared by back press, the dismiss listener, the ad callbacks,
 * closeTask and dismiss.
 */
package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.jalnoren.plugin.parentcenterinsert.dialog.AdMediaDialog;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.bean.AdActionBean;
import com.ralbetec.jalnoren.baseservice.plugins.ad.AdActionListener;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;
import com.ralbetec.jalnoren.utils.ActivityUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Desc:家长中心退出插屏
 */
public class ExitParentCenterInsert implements ParentCenterInsertManager {
    /**
     * Double-checked locking; volatile makes a thread that skips the lock still see a fully
     * constructed instance.
     */
    private static volatile ExitParentCenterInsert instance;
    /**
     * Held weakly so the dialog and its Activity can be collected while the singleton lives; set
     * on each show, nulled only when closeDialog finds the dialog still reachable.
     */
    private        WeakReference<AdMediaDialog>    dialogRef;
    /**
     * True only after the helper reports the ad rendered; every closeDialog call resets it.
     */
    private        boolean                         shown   = false;
    public static final String                        EXIT_TAG = "ParentCenterInsert_TAG_Exit";
    /**
     * Set by show and run on back press or ad close. closeDialog clears it only when a live
     * dialog was found.
     */
    Function0<Unit> dismissCallback;

    private ExitParentCenterInsert() {
    }

    public static ExitParentCenterInsert getInstance() {
        if (instance == null) {
            synchronized (ExitParentCenterInsert.class) {
                if (instance == null) {
                    instance = new ExitParentCenterInsert();
                }
            }
        }
        return instance;
    }

    /**
     * The helper's close runs only when a dialog was created. The dismissCallback field is cleared
     * only when the dialog is still reachable; if it was collected, dialogRef and the field are
     * left as they are.
     */
    private void closeDialog() {
        log("主动调用closeParentCenterInsert");
        shown = false;
        if (dialogRef != null) {
            BizAdBaseHelper.getInstance().pcExitInsert().close(AppContextHolder.getAppContext());
            AdMediaDialog dialog = dialogRef.get();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Only the ad listener's onClose reads the field; the dialog lambdas use the show
                // parameter, so clearing it here stops only onClose from invoking a stale
                // callback.
                dialogRef.clear();
                dialogRef = null;
                dismissCallback = null;

            }
        }
    }

    @Override
    public void dismiss() {
        closeDialog();
    }

    @Override
    public boolean show(Activity activity,  @Nullable Function0<Unit> dismissCallback) {
        log("show");
        // Stored before the destroyed check, so the field is replaced even when show returns
        // false.
        this.dismissCallback = dismissCallback;
        if (ActivityUtil.isDestroy(activity)) {
            log("show，activity已销毁，不展示家长中心-插屏");
            if (dismissCallback != null) {
                dismissCallback.invoke();
            }
            return false;
        }
        // Returning true only means dialog creation was posted, not that an ad rendered.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AdMediaDialog dialog = new AdMediaDialog(activity);
                dialogRef = new WeakReference<>(dialog);
                // Back press runs the caller's callback first, then tears down.
                dialog.setBackPressedCallback(() -> {
                    if (dismissCallback != null) {
                        dismissCallback.invoke();
                    }
                    closeDialog();
                    return null;
                });

                // Fires on every dismissal, including the one closeDialog triggers. When dialogRef
                // is already null, that second pass only resets shown.
                dialog.setOnDismissListener(dialog1 -> {
                    log("BBAdDialog.onDismiss");
                    closeDialog();
                    shown = false;
                });
                dialog.setOnShowListener(dialog1 -> {
                    log("BBAdDialog.onShow");
                    // The ad is rendered into the dialog's content layout only once the dialog is
                    // visible.
                    shown = BizAdBaseHelper.getInstance().pcExitInsert().show(dialog.getContentLayout());
                    if (shown) {
                        // If the ad's own onShow never arrives, closeTask closes the dialog. For
                        // example, helper show returns true at 0 ms, no onShow follows, and the
                        // dialog closes at 1500 ms.
                        HandlerUtil.postTaskDelay(closeTask, 1500);
                    } else {
                        // Render failure follows the same order as back press: callback, then
                        // teardown.
                        if (dismissCallback != null) {
                            dismissCallback.invoke();
                        }
                        closeDialog();
                    }

                });
                dialog.show();
                log("show，展示成功");
            }
        });
        return true;
    }

    @Override
    public boolean isLoaded() {
        boolean load = BizAdBaseHelper.getInstance().pcExitInsert().isLoaded();
        log("isLoad，加载结果：" + load);
        return load;
    }

    @Override
    public void load() {
        log("load");
        // Offline or already loaded: nothing is requested, so repeated load calls don't start a
        // second fetch.
        if (!NetUtil.isNetActive()) {
            log("load，无网络");
            return;
        }
        if (BizAdBaseHelper.getInstance().pcExitInsert().isLoaded()) {
            log("load, 已经加载过了");
            return;
        }
        // The listener outlives a single show and acts on whichever dialog is current when a
        // callback fires.
        BizAdBaseHelper.getInstance().pcExitInsert().load(new AdActionListener() {
            @Override
            public void onFail(AdActionBean bean) {
                log("onFail, msg: " + bean.getMsg());
                // Closes any open dialog without invoking dismissCallback; onClick below does the
                // same.
                closeDialog();
            }

            @Override
            public void onClick(AdActionBean bean) {
                log("onClick");
                closeDialog();
            }

            @Override
            public void onShow(AdActionBean bean) {
                log("onShow");
                // Cancels the 1500 ms fallback close scheduled in show.
                HandlerUtil.cancel(closeTask);
            }

            @Override
            public void onClose(AdActionBean bean) {
                log("onClose");
                // Reads the field, so it calls the callback from the latest show unless
                // closeDialog already cleared it.
                if (dismissCallback!=null){
                    dismissCallback.invoke();
                }
                closeDialog();
            }

            @Override
            public void onRequest(AdActionBean bean) {
                log("onRequest");
            }

            @Override
            public void onLoad(AdActionBean bean) {
                log("onLoad，请求成功");
            }
        });

    }

    @Override
    public void onPause(Activity activity) {
        if (activity == null) {
            return;
        }
        // A null activity is ignored, and pause is forwarded only while an ad is shown; onResume
        // and releaseAudio follow the same rule.
        if (shown) {
            BizAdBaseHelper.getInstance().pcExitInsert().onPause(activity);
        }

    }

    @Override
    public void onResume(Activity activity) {
        if (activity == null) {
            return;
        }
        if (shown) {
            BizAdBaseHelper.getInstance().pcExitInsert().onResume(activity);
        }
    }

    @Override
    public void releaseAudio() {
        if (shown) {
            BizAdBaseHelper.getInstance().pcExitInsert().releaseAudio();
        }
    }

    /** 展示后若广告未回调onShow，延时关闭弹窗 */
    private final Runnable closeTask = this::closeDialog;

    private void log(String msg) {
        LogUtil.d(EXIT_TAG, msg);
    }
}
