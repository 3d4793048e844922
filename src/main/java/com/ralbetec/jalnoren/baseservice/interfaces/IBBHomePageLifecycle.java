package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * Home page lifecycle, reported by BaseMainActivity/BaseGameMainActivity through
 * BBHomePageLifecycleManager. Every callback is optional.
 */
public interface IBBHomePageLifecycle {

    default void onHomePageCreate(Activity homeActivity, Bundle savedInstanceState) {
        HomePageLifecycleDispatcher.dispatchHomePageCreate(this, homeActivity);
    }

    default void onHomePageStart(Activity homeActivity) {
        HomePageLifecycleDispatcher.dispatchHomePageStart(this, homeActivity);
    }

    default void onHomePageResume(Activity homeActivity) {
        HomePageLifecycleDispatcher.dispatchHomePageResume(this, homeActivity);
    }

    default void onHomePagePause(Activity homeActivity) {
    }

    default void onHomePageStop(Activity homeActivity) {
        HomePageLifecycleDispatcher.dispatchHomePageStop(this);
    }

    default void onHomePageDestroy(Activity homeActivity) {
        HomePageLifecycleDispatcher.dispatchHomePageDestroy(this);
    }

    default void onHomePageAttachedToWindow() {
    }

    default void onHomePageDetachedFromWindow() {
    }

    /**
     * @param isFirst true the first time the home page shows in this process
     */
    default void onHomePageShow(boolean isFirst) {
        HomePageLifecycleDispatcher.dispatchHomePageFirstShow(this, isFirst);
    }

    default void onHomePageFirstShow() {
    }

    /**
     * @return true when the back press is handled
     */
    default boolean onHomePageBackPressed() {
        return HomePageLifecycleDispatcher.dispatchHomePageIntercept(this);
    }
}
