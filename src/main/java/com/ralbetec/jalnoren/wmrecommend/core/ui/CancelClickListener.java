package com.ralbetec.jalnoren.wmrecommend.core.ui;

import android.view.View;

/** The launch-warning dialog's cancel button: the callback hears cancel, then the dialog closes. */
public final class CancelClickListener implements View.OnClickListener {

    public final ThirdPartyAppLaunchWarningDialog dialog;

    public CancelClickListener(ThirdPartyAppLaunchWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.cancel();
        }
        dialog.dismiss();
    }
}
