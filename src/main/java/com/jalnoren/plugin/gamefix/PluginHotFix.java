package com.jalnoren.plugin.gamefix;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IHotFix;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.utils.BBSpUtil;

import java.io.File;

/**
 * 描述：热修复组件. Each config answer applies the patches of "matrix_Hot_Fix"; the game asks for
 * the folder of the patch it runs with.
 */
public class PluginHotFix extends BaseAppModule<IHotFix> implements IHotFix {

    public PluginHotFix(Context context) {
        super(context);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        ConfigManager.getInstance().addRequestCallback(isSuccess -> startRequestServiceHotFixInfo());
    }

    @Override
    public void startRequestServiceHotFixInfo() {
        HotFixManager.getInstance().applyConfigPatches();
    }

    /**
     * The unzipped folder of the last patch whose MD5 matched, for type 2 (2D) or 3 (unity2D); ""
     * when there is none.
     */
    @Override
    public String getGamePatchPath(int gameId) {
        boolean is2D = gameId == HotFixManager.PATCH_TYPE_2D;
        String hash = BBSpUtil.INSTANCE.getString(is2D ? HotFixManager.GAME_2D_MD5_CONFIG_KEY
                : HotFixManager.UNITY_MD5_CONFIG_KEY, "");
        if (TextUtils.isEmpty(hash)) {
            return "";
        }
        String path = (is2D ? HotFixManager.PATCH_DIR_2D : HotFixManager.PATCH_DIR_UNITY) + hash;
        return new File(path).isDirectory() ? path : "";
    }

    @Override
    public String desc() {
        return "热修复组件";
    }

    @Override
    protected IHotFix getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_HotFix";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }
}
