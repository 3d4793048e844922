package com.ralbetec.jalnoren.baseservice.plugins.agreement;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 协议插件。用于展示协议/权益内容。
 *
 */
public interface IBusinessAgreement extends IBasePlugin {

    /**
     * 协议内容解析
     */
    void parsingAgreementContent(@NotNull AgreementManager.Builder builder, @NotNull Observer<String> e);


    /**
     * 展示个人隐私权益设置入口
     */
    boolean showChildrenPrivacy(@NotNull Activity activity);

    /**
     * 展示用户协议页（竖版）
     */
    boolean toUserAgreementV(@Nullable Activity activity);
/**
 * 展示用户协议页（横版）
 */
    boolean toUserAgreementH(@Nullable Activity activity);
/**
 * 展示隐私政策页（竖版）
 */
    boolean toPrivacyAgreementV(@NotNull Activity activity);
/**
 * 展示隐私政策页（横版）
 */
    boolean toPrivacyAgreementH(@NotNull Activity activity);
/**
 * 展示个人信息删除、更正 网页版
 */
    void showPersonalInformationDownloadWebView();
/**
 * 展示个人信息共享清单 网页版
 */
    void showPersonalInformationSharingListWebView();
/**
 * 展示第三方信息共享清单 网页版
 */
    void showThirdPartyInformationSharingListWebView();
}
