/*
 * Contract for user agreements: showAgreement shows a dialog built from an
 * AgreementManager.Builder and reports through IAgreementResult. The other methods query update
 * state and path by an int type, toggle user-data collection, and reset the authorised state.
 */
package com.ralbetec.jalnoren.baseservice.module.agreement;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

public interface IAgreement {
    /**
     * 展示协议对话框
     */
    boolean showAgreement(@NonNull Activity activity, @NonNull AgreementManager.Builder builder, IAgreementResult result);

    /**
     * 更新协议信息
     */
    void updateAgreement();
    /**
     * 自有协议，协议是否更新
     */
    boolean isAgreementUpdate(int type);

    /**
     * 自有协议，协议地址
     */
    String getAgreementPath(int type);

    /**
     * 是否启用用户行为数据收集
     */
    void enableUserInfo(boolean enableUserInfo);

    /**
     * 获取启用用户行为数据收集状态
     */
    boolean enableUserInfo();

    /**
     * 重置已授权状态
     */
    void resetAuthorizeState();
}
