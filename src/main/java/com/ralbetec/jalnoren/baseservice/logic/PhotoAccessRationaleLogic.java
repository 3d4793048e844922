/*
 * Shows a photo-access explanation dialog and reports the user's answer back to web-page
 * JavaScript. showPhotoAccessRationaleDialogLogic takes the top activity and wraps the two
 * outcomes as runnables. Each runnable posts a call to the named JS function with {"result": true
 * or false} on the UI thread. showPhotoAccessRationaleDialogImpl decides between answering at once
 * and showing the dialog. It uses an 800 ms repeat guard, a null-activity check and a stored flag.
 * That flag is written only by setShowPhotoAccessRationaleDialog.
 */
package com.ralbetec.jalnoren.baseservice.logic;

import android.app.Activity;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.widget.PhotoAccessRationaleDialog;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.BaseWebViewUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import jonathanfinerty.once.Once;

import org.json.JSONObject;

public class PhotoAccessRationaleLogic {
    private static final String TAG = "PhotoAccessRationale";
    private static final String SP_KEY = "SP_SHOW_PHOTOACCESSRATIONALE_DIALOG";
    /**
     * Created lazily on the first get() and reused afterwards.
     */
    private static PhotoAccessRationaleLogic instance;

    public static PhotoAccessRationaleLogic get() {
        if (instance == null) {
            instance = new PhotoAccessRationaleLogic();
        }
        return instance;
    }

    //判断本地是否存储过值，存储过则不再显示弹窗
    private boolean isShowPhotoAccessRationaleDialog() {
        // Defaults to false when the flag was never stored, so the dialog is shown.
        return BBSpUtil.INSTANCE.getBoolean(SP_KEY, false);
    }

    //向js发送最终结果
    private void postJsResult(final String javascriptFunctionMethodName, final boolean result) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("result", result);
                    // Builds a call string for the given function with the JSON text, such as
                    // {"result":false}, and posts it under the event key WEBVIEW_LOAD_JS.
                    RxBus.get().post("WEBVIEW_LOAD_JS", BaseWebViewUtil.getJavascriptMethodStr(javascriptFunctionMethodName, obj.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showLog(String msg) {
        LogUtil.i(TAG, msg);
    }

    //显示解释弹窗
    private void showPhotoAccessRationaleDialog(final Activity activity, final String message, final Runnable onConfirm, final Runnable onCancel) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLog("showPhotoAccessRationaleDialog");
                new PhotoAccessRationaleDialog(activity, message, onConfirm, onCancel).show();
            }
        });
    }

    //本地存储数据
    public void setShowPhotoAccessRationaleDialog() {
        BBSpUtil.INSTANCE.putBoolean(SP_KEY, true);
    }

    public void showPhotoAccessRationaleDialogImpl(Activity activity, String message, final Runnable confirmRunnable, final Runnable cancelRunnable) {
        //限制弹框
        if (Once.beenDone(800L, "showPhotoAccessRationaleDialog")) {
            showLog("<800L");
            if (cancelRunnable != null) {
                cancelRunnable.run();
            }
            return;
        } else {
            Once.markDone("showPhotoAccessRationaleDialog");
        }

        // The repeat mark is already set at this point, so a retry within 800 ms is also refused.
        if (activity == null) {
            if (cancelRunnable != null) {
                cancelRunnable.run();
            }
            return;
        }

        // When the flag is stored, the confirm runnable runs without a dialog. If confirmRunnable
        // is null, execution falls through and the dialog is still shown.
        if (isShowPhotoAccessRationaleDialog()) {
            showLog("isShowPhotoAccessRationaleDialog");
            if (confirmRunnable != null) {
                confirmRunnable.run();
                return;
            }
        }

        //显示
        showPhotoAccessRationaleDialog(activity, message, confirmRunnable, cancelRunnable);
    }

    /***
     * 显示相册访问说明弹窗，并把结果回传给js
     */
    public void showPhotoAccessRationaleDialogLogic(final String javascriptFunctionMethodName, String message) {
        // getTopActivity may return null, which the Impl method answers with the cancel result
        // (false).
        showPhotoAccessRationaleDialogImpl(AppContextHolder.getTopActivity(), message, new Runnable() {
            @Override
            public void run() {
                postJsResult(javascriptFunctionMethodName, true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                postJsResult(javascriptFunctionMethodName, false);
            }
        });


    }

}
