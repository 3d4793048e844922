/*
 * Store-update plugin entry point: getInstance resolves through the template's getImpl, and this
 * helper is the default module, which reports no update and starts none. The module name it
 * reports is BB_BUSINESS_BbsUpdate rather than one derived from the class name.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.update.IUpdate;
import com.ralbetec.jalnoren.baseservice.plugins.update.UpdateStateListener;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import org.jetbrains.annotations.Nullable;

/**
 * 商店更新插件辅助帮助类：该类提供插件的单例和插件是否可用判断方法
 *
 */
public class BizJalnorenUpdate extends BaseManagerTemplate<IUpdate> implements IUpdate {

    private static final BizJalnorenUpdate INSTANCE = new BizJalnorenUpdate();

    /**
     * 获取当前模块的单例
     */
    public static IUpdate getInstance(){
        return INSTANCE.getImpl();
    }

    @Override
    protected BizJalnorenUpdate getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_BbsUpdate";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    /**
     * isForceUpdate, launchBbsUpdate and isUpdate all return false.
     */
    @Override
    public boolean isForceUpdate() {
        return false;
    }

    @Override
    public boolean launchBbsUpdate() {
        return false;
    }

    @Override
    public boolean isUpdate() {
        return false;
    }

    /**
     * Neither handleAppUpdate nor onFinish performs any work.
     */
    @Override
    public void handleAppUpdate() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * The listener is dropped, so getUpdateStateListener still returns null afterwards.
     */
    @Override
    public void setUpdateStateListener(@Nullable UpdateStateListener listener) {

    }

    @Nullable
    @Override
    public UpdateStateListener getUpdateStateListener() {
        return null;
    }

    /**
     * Always 0; no download is ever started by this class.
     */
    @Override
    public int getUpdateDownloadStatus() {
        return 0;
    }

}
