/*
 * Fans each home page lifecycle event out to the listeners kept by BaseModuleLifecycleManager,
 * through one shared instance. Every event except the back press goes through forEachListener,
 * with a lambda that forwards the same arguments and returns false. The back press goes through
 * someListener, and its boolean goes back to the caller. Unlike the notch and permission managers,
 * this class does not override callbackOnNewThread.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;

/**
 * Hands the home page lifecycle to the registered modules. Modules are called on the
 * lifecycle thread unless they ask for the UI thread; the back press asks each in turn until
 * one handles it.
 */
public class BBHomePageLifecycleManager extends BaseModuleLifecycleManager<IBBHomePageLifecycle> implements IBBHomePageLifecycle {

    /**
     * Built when the class is first loaded, so getInstance needs no locking and returns the same
     * object on every call.
     */
    private static final BBHomePageLifecycleManager INSTANCE = new BBHomePageLifecycleManager();

    public static BBHomePageLifecycleManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onHomePageCreate(Activity homeActivity, Bundle savedInstanceState) {
        // The lambda's false result is fixed and does not depend on the listener, in contrast with
        // onHomePageBackPressed, where each listener's own boolean reaches someListener.
        forEachListener(listener -> {
            listener.onHomePageCreate(homeActivity, savedInstanceState);
            return false;
        });
    }

    @Override
    public void onHomePageStart(Activity homeActivity) {
        forEachListener(listener -> {
            listener.onHomePageStart(homeActivity);
            return false;
        });
    }

    @Override
    public void onHomePageResume(Activity homeActivity) {
        forEachListener(listener -> {
            listener.onHomePageResume(homeActivity);
            return false;
        });
    }

    @Override
    public void onHomePagePause(Activity homeActivity) {
        forEachListener(listener -> {
            listener.onHomePagePause(homeActivity);
            return false;
        });
    }

    @Override
    public void onHomePageStop(Activity homeActivity) {
        forEachListener(listener -> {
            listener.onHomePageStop(homeActivity);
            return false;
        });
    }

    @Override
    public void onHomePageDestroy(Activity homeActivity) {
        forEachListener(listener -> {
            listener.onHomePageDestroy(homeActivity);
            return false;
        });
    }

    @Override
    public void onHomePageAttachedToWindow() {
        forEachListener(listener -> {
            listener.onHomePageAttachedToWindow();
            return false;
        });
    }

    @Override
    public void onHomePageDetachedFromWindow() {
        forEachListener(listener -> {
            listener.onHomePageDetachedFromWindow();
            return false;
        });
    }

    @Override
    public void onHomePageShow(boolean isFirst) {
        // isFirst is passed unchanged to every listener; onHomePageFirstShow is a separate event,
        // and this method does not call it.
        forEachListener(listener -> {
            listener.onHomePageShow(isFirst);
            return false;
        });
    }

    @Override
    public void onHomePageFirstShow() {
        forEachListener(listener -> {
            listener.onHomePageFirstShow();
            return false;
        });
    }

    @Override
    public boolean onHomePageBackPressed() {
        // The method reference passes each listener's own true or false to someListener, and
        // whatever someListener returns goes back unchanged to the caller.
        return someListener(IBBHomePageLifecycle::onHomePageBackPressed);
    }
}
