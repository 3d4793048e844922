/*
 * Lets a proxy show a third-party app launch warning, one at a time, either as a dialog on the
 * current activity or through a separate activity. init registers an implementation with
 * AppLaunchWarningDialogProxyManager: its switch queries read AppLaunchWarningConfig, and its
 * showDialog moves to the UI thread. There a request is accepted only when no warning is pending.
 * reset stores the info, and in activity mode also the callback and an RxBus subscription that
 * turns state integers into callback calls. The state is cleared when the dialog is dismissed or
 * when a state other than SHOW, CONFIRM or CANCEL arrives on the bus, which frees the manager for
 * the next request.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.activity.AppLaunchWarningDialogActivity;
import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.baseservice.impl.AppLaunchWarningDialogProxyManager;
import com.ralbetec.jalnoren.baseservice.module.AppLaunchWarningConfig;
import com.ralbetec.jalnoren.baseservice.module.IAppLaunchWarningDialog;
import com.ralbetec.jalnoren.baseservice.module.IBBDialogCallback;
import com.ralbetec.jalnoren.baseservice.widget.AppLaunchWarningDialog;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import rx.Subscription;
import rx.functions.Action1;

public class AppLaunchWarningDialogManager {
    private static AppLaunchWarningDialogManager INSTANCE;
    /**
     * Info of the warning being shown; read back through getCurInfo when the dialog is built.
     */
    private AppLaunchWarningDialogInfo curInfo;
    /**
     * Set only in activity mode; together with curDialog it marks a warning as pending.
     */
    private IBBDialogCallback curCallback;
    private AppLaunchWarningDialog curDialog;
    /**
     * Subscription to the state bus, kept so clear can unsubscribe it and a finished warning stops
     * reacting to later events.
     */
    private Subscription mDialogObservable;

    /**
     * Undoes everything reset and the UI runnable set, so the busy check lets the next request
     * through.
     */
    private void clear() {
        if (mDialogObservable != null) {
            mDialogObservable.unsubscribe();
            mDialogObservable = null;
        }
        curInfo = null;
        curCallback = null;
        curDialog = null;
    }

    /**
     * Lazily creates the single shared manager on first call.
     */
    public static AppLaunchWarningDialogManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppLaunchWarningDialogManager();
        }
        return INSTANCE;
    }

    public AppLaunchWarningDialogInfo getCurInfo() {
        return curInfo;
    }

    /**
     * Must run before the proxy can show anything, because the implementation passed to setImpl is
     * the only caller of showThirdPartyAppLaunchWarningDialog.
     */
    public void init() {
        AppLaunchWarningDialogProxyManager.get().setImpl(new IAppLaunchWarningDialog() {
            @Override
            public boolean isOpenMarketComplianceSwitch() {
                return AppLaunchWarningConfig.isMarketSwitchEnabled(this);
            }

            @Override
            public boolean isOpenOtherAppComplianceSwitch() {
                return AppLaunchWarningConfig.isOtherAppSwitchEnabled(this);
            }

            @Override
            public boolean isShowDialogFromImpl() {
                return AppLaunchWarningConfig.isWarningSwitchEnabled(this);
            }

            @Override
            public void showDialog(AppLaunchWarningDialogInfo info, IBBDialogCallback callback, boolean useActivity) {
                showThirdPartyAppLaunchWarningDialog(info, callback, useActivity);
            }
        });
    }

    private void showThirdPartyAppLaunchWarningDialog(final AppLaunchWarningDialogInfo info, final IBBDialogCallback callback, final boolean useActivity) {
        // The display work runs on the UI thread, so the busy check and the state changes happen
        // there one after another.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = AppContextHolder.getCurrentActivity();
                // With no activity to host the warning, the request is ended at once through
                // callback.dismiss.
                if (activity == null) {
                    callback.dismiss();
                    return;
                }
                // Only one warning at a time: activity mode sets curCallback and dialog mode sets
                // curDialog, so either one blocks a second request, which the else branch
                // dismisses.
                if (curCallback == null && curDialog == null) {
                    // The display mode is taken from info.isUseActivity(); reset runs first so
                    // curInfo is set before the dialog or the activity reads it.
                    reset(info, callback, info.isUseActivity());
                    if (info.isUseActivity()) {
                        activity.startActivity(new Intent(activity, AppLaunchWarningDialogActivity.class));
                    } else {
                        curDialog = new AppLaunchWarningDialog(activity, AppLaunchWarningDialogManager.this.getCurInfo(), callback);
                        curDialog.show();
                        // Dismissing the dialog clears the state; in this mode the callback goes
                        // to the dialog directly rather than through the bus.
                        curDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                AppLaunchWarningDialogManager.this.clear();
                            }
                        });
                    }
                } else {
                    callback.dismiss();
                }
            }
        });
    }

    /**
     * In dialog mode only curInfo is recorded, since the dialog was given its callback directly;
     * activity mode also keeps the callback and listens for state events.
     */
    private void reset(AppLaunchWarningDialogInfo info, IBBDialogCallback callback, boolean useActivity) {
        curInfo = info;
        if (!useActivity) {
            return;
        }
        curCallback = callback;
        mDialogObservable = RxBus.get().autoUnRegister("APP_LAUNCH_WARNING_DIALOG_STATE", Integer.class).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Example: an event of 2 calls confirm and keeps the subscription; 4 (DISMISS) or
                // any other unknown value calls dismiss and then clear, ending the subscription.
                switch (integer) {
                    case AppLaunchWarningDialogState.SHOW:
                        curCallback.show();
                        break;
                    case AppLaunchWarningDialogState.CONFIRM:
                        curCallback.confirm();
                        break;
                    case AppLaunchWarningDialogState.CANCEL:
                        curCallback.cancel();
                        break;
                    default:
                        curCallback.dismiss();
                        clear();
                        break;
                }
            }
        });
    }

    public static void showLog(String log) {
        AppLaunchWarningDialogProxyManager.showLog(log, false);
    }


    public interface AppLaunchWarningDialogState {
        int SHOW = 1;
        int CONFIRM = 2;
        int CANCEL = 3;
        int DISMISS = 4;
    }
}
