/*
 * Runs the start interstitial ad inside an AdMediaDialog through the pcInsert helper, as a lazily
 * created singleton. load fetches an ad only when the network is active and none is loaded, and
 * its listener closes the dialog on click, close or failure. show builds the dialog on the UI
 * thread and renders the ad once the dialog is visible. The returned shown flag gates pause,
 * resume and audio release. The caller's callback runs only from the dialog's dismiss listener, so
 * a render failure or an ad callback that dismisses a showing dialog reaches it that way.
 */
package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;
import android.content.DialogInterface;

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
 * Desc:家长中心启动插屏
 */
public class StartParentCenterInsert implements ParentCenterInsertManager {
    /**
     * Double-checked locking; volatile makes a thread that skips the lock still see a fully
     * constructed instance.
     */
    private static volatile StartParentCenterInsert instance;
    /**
     * Held weakly so the dialog and its Activity can be collected while the singleton lives.
     */
    private WeakReference<AdMediaDialog> dialogRef;
    /**
     * True only after the helper reports the ad rendered; every closeDialog call resets it.
     */
    private boolean shown = false;
    public static final String START_TAG = "ParentCenterInsert_TAG_Start";

    private StartParentCenterInsert() {
    }

    public static StartParentCenterInsert getInstance() {
        if (instance == null) {
            synchronized (StartParentCenterInsert.class) {
                if (instance == null) {
                    instance = new StartParentCenterInsert();
                }
            }
        }
        return instance;
    }

    /**
     * The helper's close runs on every call, even when no dialog was ever created. After that,
     * shown is reset and a still-reachable dialog is dismissed and forgotten. A collected dialog
     * leaves dialogRef in place.
     */
    private void closeDialog() {
        log("主动调用closeParentCenterInsert");
        BizAdBaseHelper.getInstance().pcInsert().close(AppContextHolder.getAppContext());
        shown = false;
        if (dialogRef != null) {
            AdMediaDialog dialog = dialogRef.get();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialogRef.clear();
                dialogRef = null;
            }
        }
    }

    @Override
    public void dismiss() {
        closeDialog();
    }

    @Override
    public boolean show(Activity activity, @Nullable Function0<Unit> dismissCallback) {
        log("show");
        // Destroyed activity: the callback runs at once, false is returned and no dialog is built.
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
                // Fires for every dismissal, including the one closeDialog triggers. Teardown then
                // runs again, and that second pass calls the helper's close once more.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        log("BBAdDialog.onDismiss");
                        if (dismissCallback != null) {
                            dismissCallback.invoke();
                        }
                        closeDialog();
                        shown = false;
                    }
                });
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog1) {
                        log("BBAdDialog.onShow");
                        // Rendered into the content layout once the dialog is visible. Unlike the
                        // exit insert, no delayed fallback close is scheduled.
                        shown = BizAdBaseHelper.getInstance().pcInsert().show(dialog.getContentLayout());
                        if (!shown) {
                            // closeDialog dismisses the dialog, and the dismiss listener then
                            // invokes the caller's callback.
                            closeDialog();
                        }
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
        boolean load = BizAdBaseHelper.getInstance().pcInsert().isLoaded();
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
        if (BizAdBaseHelper.getInstance().pcInsert().isLoaded()) {
            log("load, 已经加载过了");
            return;
        }
        // The listener outlives a single show and acts on whichever dialog is current when a
        // callback fires.
        BizAdBaseHelper.getInstance().pcInsert().load(new AdActionListener() {
            @Override
            public void onClick(AdActionBean bean) {
                log("onClick");
                closeDialog();
            }

            @Override
            public void onClose(AdActionBean bean) {
                log("onClose");
                // No direct callback here; the caller is notified only if a showing dialog gets
                // dismissed and its listener runs.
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

            @Override
            public void onFail(AdActionBean bean) {
                log("onFail, msg: " + bean.getMsg());
                closeDialog();
            }

            @Override
            public void onShow(AdActionBean bean) {
                // Only logs, since no delayed close exists to cancel.
                log("onShow");
            }
        });

    }

    @Override
    public void onPause(Activity activity) {
        if (activity == null) {
            return;
        }
        // Forwarded only while an ad is shown; a null activity is ignored.
        if (shown) {
            BizAdBaseHelper.getInstance().pcInsert().onPause(activity);
        }

    }

    @Override
    public void onResume(Activity activity) {
        if (activity == null) {
            return;
        }
        if (shown) {
            BizAdBaseHelper.getInstance().pcInsert().onResume(activity);
        }
    }

    @Override
    public void releaseAudio() {
        // Audio is released only while an ad is shown.
        if (shown) {
            BizAdBaseHelper.getInstance().pcInsert().releaseAudio();
        }
    }

    private void log(String msg) {
        LogUtil.d(START_TAG, msg);
    }
}
