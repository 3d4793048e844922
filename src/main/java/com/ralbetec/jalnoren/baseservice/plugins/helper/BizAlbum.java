/*
 * Album plugin entry point: getInstance resolves through the template's getImpl, and this helper
 * serves as a default whose picking and saving methods do nothing.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.album.IAlbum;
import com.ralbetec.jalnoren.baseservice.plugins.album.IAlbumPickListener;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * 相册插件辅助帮助类：该类提供插件的单例和插件是否可用判断方法
 *
 */
public class BizAlbum extends BaseManagerTemplate<IAlbum>
        implements IAlbum {

    private static final BizAlbum INSTANCE = new BizAlbum();

    /**
     * 获取当前模块的单例
     */
    public static IAlbum getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizAlbum getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Album";
    }

    /**
     * Both availability checks pass this helper to PluginModuleChecker and return its answer.
     */
    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    /**
     * Neither openAlbum overload calls the listener, so callers waiting for onSucceed or onFail
     * get no result.
     */
    @Override
    public void openAlbum(boolean single, final int limitSize, String template, IAlbumPickListener listener,
                          boolean isVideo, boolean isClipped) {

    }

    @Override
    public void openAlbum(String template, IAlbumPickListener listener, boolean isVideo, boolean isClipped) {

    }

    /**
     * Both saving methods ignore the path; nothing is written to the album.
     */
    @Override
    public void saveImageToAlbum(String imgPath) {

    }

    @Override
    public void saveVideoToAlbum(String videoPath) {

    }
}
