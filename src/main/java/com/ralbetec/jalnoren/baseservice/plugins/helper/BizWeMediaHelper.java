/*
 * Self-media entry point with the same singleton-and-template wiring as the other helpers:
 * getInstance returns the shared instance's getImpl result, and getDefaultModule offers this
 * object. Its own implementations do no work. loadPaySuccessRecommend and
 * loadLittleFriendRecommend report a failure to their callback, every parameter getter returns
 * null, and the remaining methods are empty.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMedia;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaGetDataCallback;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.WeMediaProxyParam;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.List;

/**
 * 描述：自媒体入口
 *
 */
public class BizWeMediaHelper extends BaseManagerTemplate<IWeMedia> implements IWeMedia {

    /**
     * Single instance created when the class loads; every getInstance call goes through it.
     */
    private static BizWeMediaHelper INSTANCE = new BizWeMediaHelper();

    public static IWeMedia getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected IWeMedia getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_WeMedia";
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    /**
     * A null callback is skipped and the call simply returns. Otherwise the callback gets fail
     * with code 0 and a fixed not-supported message, on the calling thread, before this method
     * returns.
     */
    @Override
    public void loadPaySuccessRecommend(@Nullable IWeMediaGetDataCallback mediaGetDataCallback) {
        if (mediaGetDataCallback != null) {
            mediaGetDataCallback.fail(0, "不支持自媒体功能");
        }
    }

    @Override
    public void weMediaNext(@Nullable WeMediaData data) {

    }

    @Override
    public void showPaySuccessRecommend() {

    }

    @Override
    public void loadPaySuccessDefaultData() {

    }

    @Override
    public void clickPaySuccessRecommend(WeMediaData data) {

    }

    /**
     * Each of the Param getters below returns null, so callers must null-check before reading any
     * parameter.
     */
    @Override
    public WeMediaProxyParam getStartUpParam() {
        return null;
    }

    @Override
    public WeMediaProxyParam getShutdownParam() {
        return null;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public WeMediaProxyParam getBannerParam() {
        return null;
    }

    @Override
    public WeMediaProxyParam getWelcomeReParam() {
        return null;
    }

    @Override
    public WeMediaProxyParam getPcInfixParam() {
        return null;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public WeMediaProxyParam getInsertParam() {
        return null;
    }

    /**
     * The page argument is ignored, so every page yields null.
     */
    @org.jetbrains.annotations.Nullable
    @Override
    public WeMediaProxyParam getRestParam(int page) {
        return null;
    }

    /**
     * Same contract as loadPaySuccessRecommend: a null callback is ignored, otherwise fail(0, ...)
     * is delivered synchronously.
     */
    @Override
    public void loadLittleFriendRecommend(@Nullable IWeMediaGetDataCallback mediaGetDataCallback) {
        if (mediaGetDataCallback != null) {
            mediaGetDataCallback.fail(0, "不支持自媒体功能");
        }
    }

    @Override
    public void showLittleFriendRecommend() {

    }

    @Override
    public void clickLittleFriendRecommend() {

    }

    @Override
    public void loadRestStoryRecommend(@Nullable IWeMediaGetDataCallback mediaGetDataCallback) {

    }

    @Override
    public void showRestStoryRecommend() {

    }

    @Override
    public void clickRestStoryRecommend() {

    }

    /**
     * The three showPaySuccessRecommend overloads (no argument, a list, a single item) are all
     * empty, so which one a caller picks makes no difference here.
     */
    @Override
    public void showPaySuccessRecommend(List<WeMediaData> list) {

    }

    @Override
    public void clickPaySuccessRecommend(@Nullable String id) {

    }

    @Override
    public void exposureApp(@Nullable String reportJson) {

    }

    @Override
    public void clickApp(@Nullable String id) {

    }

    @Override
    public void showPaySuccessRecommend(@Nullable WeMediaData data) {

    }
}
