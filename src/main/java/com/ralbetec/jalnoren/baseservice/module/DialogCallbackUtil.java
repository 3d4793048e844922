/*
 * Static hooks for dialog shown and dismissed events; neither calls anything on the passed
 * callback.
 */
package com.ralbetec.jalnoren.baseservice.module;

public final class DialogCallbackUtil {
    /**
     * 默认空实现
     */
    public static void notifyDialogShown(IBBDialogCallback dialog){

    }

    /**
     * 默认空实现
     */
    public static void notifyDialogDismissed(IBBDialogCallback dialog){

    }
}
