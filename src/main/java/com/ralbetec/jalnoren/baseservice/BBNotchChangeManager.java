/*
 * Forwards notch inset updates to the listeners registered with the shared instance; onNotchUpdate
 * passes all four values to each of them through forEachListener.
 */
package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeListener;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;

/**
 * Hands the notch insets measured by any BaseActivity to the registered listeners.
 */
public class BBNotchChangeManager extends BaseModuleLifecycleManager<INotchChangeListener> implements INotchChangeListener {

    private static final BBNotchChangeManager INSTANCE = new BBNotchChangeManager();

    public static BBNotchChangeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false, where BBHomePageLifecycleManager keeps the base class behaviour, so notch
     * callbacks take the thread path the base class picks for false.
     */
    @Override
    protected boolean callbackOnNewThread() {
        return false;
    }

    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        forEachListener(listener -> {
            listener.onNotchUpdate(left, top, right, bottom);
            return false;
        });
    }
}
