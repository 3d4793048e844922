/*
 * Default video player module for BaseManagerTemplate, in which one shared instance offers itself
 * as the default module and names itself. PluginModuleChecker answers the enable and exist checks.
 * getAdActivityTagID is its one feature and always returns 0.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVideoView;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * 视频播放器SDK 默认实现
 */
public class BizVideoView extends BaseManagerTemplate<IVideoView> implements IVideoView {

    private static final BizVideoView INSTANCE = new BizVideoView();

    /**
     * Callers receive the result of getImpl on the shared instance, typed as IVideoView, which
     * need not be this class.
     */
    public static IVideoView getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizVideoView getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_VideoView";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public int getAdActivityTagID() {
        return 0;
    }
}
