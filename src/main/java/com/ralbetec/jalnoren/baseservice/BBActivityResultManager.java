package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;

/**
 * Hands every BaseActivity result to the registered modules and listeners.
 */
public class BBActivityResultManager extends BaseModuleLifecycleManager<IBBActivityResult> implements IBBActivityResult {

    private static final BBActivityResultManager INSTANCE = new BBActivityResultManager();

    public static BBActivityResultManager getInstance() {
        return INSTANCE;
    }

    /**
     * Results are handed on the calling (UI) thread, since listeners such as a WebView's file
     * chooser answer the page directly.
     */
    @Override
    protected boolean callbackOnNewThread() {
        return false;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        forEachListener(listener -> {
            listener.onActivityResult(activity, requestCode, resultCode, data);
            return false;
        });
    }
}
