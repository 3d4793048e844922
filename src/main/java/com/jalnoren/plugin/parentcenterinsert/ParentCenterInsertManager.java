package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared contract for the start and exit inserts. show and isLoaded are the names the plugin
 * module calls.
 */
public interface ParentCenterInsertManager {
    /**加载*/
    void load();

    /**展示*/
    boolean show(Activity activity, @Nullable Function0<Unit> dismissCallback);

    /**销毁*/
    void dismiss();

    /**是否有插屏*/
    boolean isLoaded();

    /**暂停*/
    void onPause(Activity activity);

    /**恢复*/
    void onResume(Activity activity);

    /**释放*/
    void releaseAudio();
}
