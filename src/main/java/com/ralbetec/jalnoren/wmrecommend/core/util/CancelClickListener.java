/*
 * Passes a dialog button press to DialogCallback.onCancel, ignoring the dialog and the button
 * index; callback must not be null.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final DialogCallback callback;

    public CancelClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onCancel();
    }
}
