package com.ralbetec.jalnoren.baseservice.plugins.parentcenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

/**
 * <b>家长中心设置接口（默认实现：{@link PcSettingDefaults}）</b>
 */
public interface IPcSetting extends IBasePlugin {


    /**
     * <b>获取媒体个性化推荐配置状态</b>
     *
     * @return 当前状态
     */
    boolean getMediaPersonalizedState();

    /**
     * <b>获取广告个性化配置状态</b>
     *
     * @return 当前状态
     */
    boolean getAdPersonalizedState();

    /**
     * <b>展示个性化推荐页面</b>
     *
     * @param activity   当前页面
     * @param moduleName 页面命名
     */
    void showPersonalizedRecommendationsPage(@NonNull Activity activity, @NonNull String moduleName);

    /**
     * <b>个性化推荐页面曝光</b>
     */
    void onPersonalizedRecommendationsPageExplore();

    /**
     * <b>隐藏护眼模式</b>
     */
    void hideEyeCareModel();

    /**
     * 展示护眼模式
     *
     * @param waterMaskText 护眼模式文案
     */
    void showEyeCareModel(String waterMaskText);

    /**
     * 是否展示护眼模式
     *
     * @return {@code true} 正在展示
     */
    boolean isShowEyeCareModel();

    /**
     * <b>显示撤回政策弹窗</b>
     */
    void showWithdrawPolicyDialog();

}
