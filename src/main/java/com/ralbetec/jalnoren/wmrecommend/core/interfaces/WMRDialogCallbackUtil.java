/*
 * Static dialog confirm and dismiss hooks whose bodies are empty, so calling them has no effect.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/**
 * IWMRDialogCallback 的默认空实现
 */
public final class WMRDialogCallbackUtil {
    public static void onDialogConfirm(IWMRDialogCallback callback) {
    }

    public static void onDialogDismiss(IWMRDialogCallback callback) {
    }
}
