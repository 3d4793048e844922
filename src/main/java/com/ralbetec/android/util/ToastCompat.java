package com.ralbetec.android.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1 throws BadTokenException when a toast shows after its window token died; the hook
 * wraps the toast's internal handler so that the exception is dropped.
 */
public final class ToastCompat {

    private ToastCompat() {
    }

    public static void hook(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(handler));
        } catch (Exception ignored) {
            // another system version: nothing to hook
        }
    }

    private static final class SafeHandler extends Handler {
        private final Handler impl;

        SafeHandler(Handler impl) {
            super(impl.getLooper());
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                impl.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
                // the toast's window is gone
            }
        }
    }
}
