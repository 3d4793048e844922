/*
 * Base module that forwards Android activity lifecycle events to ActivityLifecycleDispatcher and
 * home page events to HomePageLifecycleDispatcher, passing itself as the module. The home page
 * callbacks that take an Activity each delegate to a deprecated no-argument overload, so a
 * subclass may override either form. The no-argument forms and the activity result and permission
 * result hooks do nothing by default.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.interfaces.ActivityLifecycleDispatcher;
import com.ralbetec.jalnoren.baseservice.interfaces.HomePageLifecycleDispatcher;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

public abstract class BaseAppModule<T> extends BBAppModule<T> implements IBBActivityResult, IBBHomePageLifecycle, IBBActivityLifecycle, IRequestPermissionsResult {
    public BaseAppModule(Context mContext) {
        super(mContext);
    }

    /**
     * Each activity lifecycle callback passes this module, the activity and the bundle where there
     * is one to the matching notify method of ActivityLifecycleDispatcher.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityLifecycleDispatcher.notifyCreate(this, activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityLifecycleDispatcher.notifyDestroy(this, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityLifecycleDispatcher.notifyPause(this, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityLifecycleDispatcher.notifyStart(this, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityLifecycleDispatcher.notifyStop(this, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityLifecycleDispatcher.notifySaveInstanceState(this, activity, outState);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityLifecycleDispatcher.notifyResume(this, activity);
    }

    /**
     * Does nothing by default; a subclass overrides it to handle results for its own request
     * codes.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //空实现
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //空实现
    }

    /**
     * Attaching the home page to its window is forwarded as dispatchHomePageStop, and detaching it
     * (below) as dispatchHomePageDestroy.
     */
    @Override
    public void onHomePageAttachedToWindow() {
        HomePageLifecycleDispatcher.dispatchHomePageStop(this);
    }

    @Override
    public void onHomePageDetachedFromWindow() {
        HomePageLifecycleDispatcher.dispatchHomePageDestroy(this);
    }

    /**
     * onHomePageFirstShow() runs only when isFirst is true; later shows do nothing here.
     */
    @Override
    public void onHomePageShow(boolean isFirst) {
        if (isFirst) {
            onHomePageFirstShow();
        }
    }

    /**
     * Returns whatever the dispatcher's intercept check returns for this module, as this module's
     * answer to the back press.
     */
    @Override
    public boolean onHomePageBackPressed() {
        return HomePageLifecycleDispatcher.dispatchHomePageIntercept(this);
    }

    @Deprecated
    public void onHomePageCreate() {
        //空实现
    }

    /**
     * Bridges the new callback to the deprecated no-argument form, so subclasses that still
     * override onHomePageCreate() keep being called; an override of this overload that skips super
     * also skips that form.
     */
    @Override
    public void onHomePageCreate(Activity homeActivity, Bundle savedInstanceState) {
        onHomePageCreate();
    }

    @Deprecated
    public void onHomePageStart() {
        //空实现
    }

    @Override
    public void onHomePageStart(Activity homeActivity) {
        onHomePageStart();
    }

    @Deprecated
    public void onHomePageResume() {
        //空实现
    }

    @Override
    public void onHomePageResume(Activity homeActivity) {
        onHomePageResume();
    }

    @Deprecated
    public void onHomePagePause() {
        //空实现
    }

    @Override
    public void onHomePagePause(Activity homeActivity) {
        onHomePagePause();
    }

    /**
     * Within this class it is called only from onHomePageShow when isFirst is true.
     */
    @Override
    @Deprecated
    public void onHomePageFirstShow() {
        //空实现
    }

    @Deprecated
    public void onHomePageStop() {
        //空实现
    }

    /**
     * Like the other home page callbacks that take an Activity, drops the activity argument and
     * calls the deprecated overload.
     */
    @Override
    public void onHomePageStop(Activity homeActivity) {
        onHomePageStop();
    }

    @Deprecated
    public void onHomePageDestroy() {
        //空实现
    }

    @Override
    public void onHomePageDestroy(Activity homeActivity) {
        onHomePageDestroy();
    }
}
