/*
 * Default sharing module for BaseManagerTemplate, in which one shared instance supplies itself as
 * the default module and reports its name. The enable and exist checks are delegated to
 * PluginModuleChecker. Every share entry point is empty and both queries answer false, so with
 * this default nothing is shared and no platform looks installed or ready. Callers go through
 * getInstance, which returns getImpl of that instance.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.baseservice.bean.ShareDataBean;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.share.IShare;
import com.ralbetec.jalnoren.baseservice.plugins.share.ShareListener;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * 分享能力 默认实现
 */
public class BizShare extends BaseManagerTemplate<IShare> implements IShare {

    private static final BizShare INSTANCE = new BizShare();

    public static IShare getInstance() {
        return INSTANCE.getImpl();
    }

    /**
     * Returning this makes the no-op methods below the default implementation the template works
     * with.
     */
    @Override
    protected BizShare getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Share";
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
    public void configShareKey() {

    }

    /**
     * Always false for any platform string, null included, because the argument is never read.
     */
    @Override
    public boolean isPlatformInstall(String platform) {
        return false;
    }

    @Override
    public void share(ShareDataBean bean) {

    }

    @Override
    public void shareOne(int type, String platform, String imageUrl, String videoThumbUrl, String videoUrl, boolean isVideo, boolean isShare) {

    }

    @Override
    public void openShare(String path) {

    }

    @Override
    public void openShareWithImagePath(int[] shareTypes, String imagePath, String videoThumbUrl, String videoUrl, String title, ShareListener shareListener) {

    }

    @Override
    public void shareScreenshot(String shareTitle, @NonNull String shareImagePath, @Nullable ShareListener shareListener) {

    }

    /**
     * Reports the data as incomplete for every platform value.
     */
    @Override
    public boolean dataComplete(int platform) {
        return false;
    }

    @Override
    public void directShare(String shareImagePath, String videoThumbUrl, String videoUrl, String title, int platform, ShareListener shareListener) {

    }
}
