/*
 * Shows a confirm dialog that cannot be cancelled. It prefers the current activity as context and
 * falls back to the given one. If building or showing the dialog throws, the callback's onConfirm
 * runs directly.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

public final class ConfirmDialogUtil {

    public static void showConfirmDialog(Context context, String title, final DialogCallback callback) {
        try {
            Context ctx = UIUtil.getCurrentActivity() != null ? UIUtil.getCurrentActivity() : context;
            AlertDialog dialog = new AlertDialog.Builder(ctx, 5).create();
            dialog.setMessage(title);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new ConfirmClickListener(callback));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new CancelClickListener(callback));
            // Back and outside touches do not dismiss it, so one of the two buttons has to be
            // pressed.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Failure is treated as confirmation; a null callback would throw here.
            callback.onConfirm();
        }
    }
}
