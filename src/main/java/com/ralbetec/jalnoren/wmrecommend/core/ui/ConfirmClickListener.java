package com.ralbetec.jalnoren.wmrecommend.core.ui;

import android.view.View;

/** The launch-warning dialog's confirm button: the callback hears confirm (which runs the action), then the dialog closes. */
public final class ConfirmClickListener implements View.OnClickListener {

    public final ThirdPartyAppLaunchWarningDialog dialog;

    public ConfirmClickListener(ThirdPartyAppLaunchWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.confirm();
        }
        dialog.dismiss();
    }
}
