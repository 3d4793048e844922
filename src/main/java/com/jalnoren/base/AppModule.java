/*
 * Base for business modules that passes lifecycle callbacks straight to BaseAppModule and lets one
 * global flag decide auto-registration.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * 基础业务
 */
public abstract class AppModule<T> extends BaseAppModule<T> {
    public AppModule(Context context) {
        super(context);
    }

    @Override
    public boolean autoRegister() {
        // Every subclass follows the same app-wide setting unless it overrides this method.
        return AppContextHolder.isAutoRegisterEnabled();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
    }
}
