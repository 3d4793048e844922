/*
 * Shows a warning dialog for the current launch-warning info and reports its state on RxBus under
 * "APP_LAUNCH_WARNING_DIALOG_STATE": 1 when shown, 2 on confirm, 3 on cancel, 4 on dismiss or when
 * there is no info. Cancel finishes the activity at once. Confirm only sets a flag, and onStop
 * later dismisses the dialog and finishes the activity. The back key is swallowed, so the dialog's
 * own buttons decide when this activity ends.
 */
package com.ralbetec.jalnoren.baseservice.activity;

import android.os.Bundle;
import android.view.View;

import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.manager.AppLaunchWarningDialogManager;
import com.ralbetec.jalnoren.baseservice.module.IBBDialogCallback;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.baseservice.widget.AppLaunchWarningDialog;
import com.ralbetec.jalnoren.utils.RxBus;

public class AppLaunchWarningDialogActivity extends BaseActivity {
    private AppLaunchWarningDialog dialog;
    private boolean isConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_app_launch_warning, null));
        AppLaunchWarningDialogInfo info = AppLaunchWarningDialogManager.getInstance().getCurInfo();
        // With no current info, listeners still get state 4, the same value a real dismiss sends,
        // before the activity closes.
        if (info == null) {
            rxBusPostDismiss();
            finish();
            return;
        }
        dialog = new AppLaunchWarningDialog(this, info, new IBBDialogCallback() {
            @Override
            public void show() {
                RxBus.get().post("APP_LAUNCH_WARNING_DIALOG_STATE", 1);
            }

            @Override
            public void cancel() {
                RxBus.get().post("APP_LAUNCH_WARNING_DIALOG_STATE", 3);
                finish();
            }

            @Override
            public void confirm() {
                // Read in onStop, so a confirmed dialog is torn down once the activity leaves the
                // foreground instead of here.
                isConfirm = true;
                RxBus.get().post("APP_LAUNCH_WARNING_DIALOG_STATE", 2);
            }

            @Override
            public void dismiss() {
                rxBusPostDismiss();
            }
        });
        dialog.show();
    }

    private void rxBusPostDismiss() {
        RxBus.get().post("APP_LAUNCH_WARNING_DIALOG_STATE", 4);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without a confirm, stopping leaves the dialog and activity in place for when the user
        // returns.
        if (isConfirm) {
            if (dialog != null)
                dialog.dismiss();
            finish();
        }
    }

    /**
     * An empty body stops the default back handling from finishing the activity.
     */
    @Override
    public void onBackPressed() {

    }
}
