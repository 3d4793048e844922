/*
 * notifyCallback ignores module and context, calling onCancel only on a non-null callback.
 */
package com.jalnoren.plugins.interfaces;

import android.content.Context;

public final class ModuleCallbackHelper {
    public static void notifyCallback(IAccountPlugin module, Context context, IAccountPlugin.LoginCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
