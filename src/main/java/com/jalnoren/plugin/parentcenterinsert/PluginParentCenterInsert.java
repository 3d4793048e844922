/*
 * Exposes the parent-center inserts to the app through IParentCenterInsert, acting as both the
 * module and its implementation. Each typed call goes through getParentCenterInsertManager: type
 * 73 selects the exit singleton, and any other type selects the start singleton. The untyped
 * pause, resume and audio-release calls fan out to types 16 and 73, so both singletons receive
 * them. Whether the module exists and is enabled is answered by PluginModuleChecker.
 */
package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IParentCenterInsert;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PluginParentCenterInsert extends BBAppModule<IParentCenterInsert> implements IParentCenterInsert {

    public static final String TAG = "【ParentCenterInsert】:";

    public PluginParentCenterInsert(Context context) {
        super(context);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    protected IParentCenterInsert getModuleImpl() {
        // Returns itself, so the module and its implementation are one object.
        return this;
    }

    @Override
    public boolean autoRegister() {
        return AppContextHolder.isAutoRegisterEnabled();
    }

    @Override
    public String desc() {
        return "家长中心插屏组件";
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_ParentInsert";
    }

    @Override
    public boolean isParentCenterInsertLoad(int type) {
        // When the helper reports error data, this answers false without asking either manager.
        if (BizAdBaseHelper.getInstance().isErrorData()){
            return false;
        }
        return getParentCenterInsertManager(type).isLoaded();
    }

    @Override
    public boolean showParentCenterInsert(Activity activity, int type, @Nullable Function0<Unit> dismiss) {
        // A null activity still gets its callback invoked at once, so the caller is notified even
        // though nothing will be shown.
        if (activity == null) {
            if (dismiss != null) {
                dismiss.invoke();
            }
            return false;
        } else {
            // True means dialog creation was posted; the managers return false only for a
            // destroyed activity.
            return getParentCenterInsertManager(type).show(activity, dismiss);
        }
    }

    @Override
    public void loadParentCenterInsert(int type) {
        getParentCenterInsertManager(type).load();
    }

    @Override
    public void onPauseParentCenterInsert(Activity activity, int type) {
        getParentCenterInsertManager(type).onPause(activity);
    }

    @Override
    public void onResumeParentCenterInsert(Activity activity, int type) {
        getParentCenterInsertManager(type).onResume(activity);
    }

    @Override
    public void parentCenterInsertReleaseAudio(int type) {
        getParentCenterInsertManager(type).releaseAudio();
    }

    /**
     * Only 73 picks the exit insert. For example, 73 → exit, 16 → start, 0 → start.
     */
    private ParentCenterInsertManager getParentCenterInsertManager(int type) {
        if (73 == type) {
            return ExitParentCenterInsert.getInstance();
        }
        return StartParentCenterInsert.getInstance();
    }

    @Override
    public void onPauseParentCenterInsert(Activity activity) {
        // Both singletons are called; each ignores the call unless its own ad is currently shown.
        onPauseParentCenterInsert(activity, 16);
        onPauseParentCenterInsert(activity, 73);
    }

    @Override
    public void onResumeParentCenterInsert(Activity activity) {
        onResumeParentCenterInsert(activity, 16);
        onResumeParentCenterInsert(activity, 73);
    }

    @Override
    public void parentCenterInsertReleaseAudio() {
        parentCenterInsertReleaseAudio(16);
        parentCenterInsertReleaseAudio(73);
    }
}
