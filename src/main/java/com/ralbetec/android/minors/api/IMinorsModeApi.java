package com.ralbetec.android.minors.api;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import androidx.annotation.Nullable;

/**
 * 未成年模式相关API接口
 **/
public interface IMinorsModeApi {

    /**
     * 初始化API
     */
    void init();

    /**
     * 判断App是否支持未成年模式
     */
    boolean supportMinorsMode();

    /**
     * 启动儿童管理
     */
    boolean startChildManagement(Context context);

    /**
     * 验证家长身份，结果通过{@link CredentialCallback}回调
     *
     * @param activity The activity to connect.
     * @param callback 认证凭证成功、失败、错误、帮助信息的回调
     */
    void verifyParentalCredential(Activity activity, CredentialCallback callback);

    /**
     * 是否支持当前Action
     *
     * @param action The required action
     */
    boolean isActionSupported(Context context, String action);

    /**
     * 是否已开启未成年模式
     */
    boolean isEnableMinorsMode();

    /**
     * 启动进入未成年模式
     *
     * @see #isActionSupported(Context, String)
     * @see #startExitMinorsMode(Context)
     * @see #startChildManagement(Context)
     */
    boolean startEnterMinorsMode(Context context);

    /**
     * 启动退出未成年模式
     *
     * @see #isActionSupported(Context, String)
     * @see #startEnterMinorsMode(Context)
     * @see #startChildManagement(Context)
     */
    boolean startExitMinorsMode(Context context);

    /**
     * 获取未成年模式年龄段，取值含义参考{@link MinorsModeConstants#ageRangeText(int)}
     *
     * @see #startWatchingMinorsModeAgeRange(Context, Handler, AgeRangeCallback)
     */
    int getMinorsModeAgeRange(Context context);

    /**
     * 监听未成年模式的开启或退出状态
     *
     * @see #isEnableMinorsMode()
     * @see #startEnterMinorsMode(Context)
     * @see #startExitMinorsMode(Context)
     */
    ContentObserver startWatchingMinorsModeState(Context context, Handler handler, @Nullable StateCallback callback);

    /**
     * 监听未成年模式年龄段的变化
     *
     * @see #getMinorsModeAgeRange(Context)
     * @see #startEnterMinorsMode(Context)
     * @see #startExitMinorsMode(Context)
     */
    ContentObserver startWatchingMinorsModeAgeRange(Context context, Handler handler, @Nullable AgeRangeCallback callback);

    /**
     * Outcome of verifyParentalCredential. MinorsModeConstants.authTypeText turns a type into
     * text; for example, 2 gives fingerprint.
     */
    interface CredentialCallback {
        void onSucceeded(int authenticateType);

        void onFailed();

        /**
         * The message may be null, so check it before showing or logging it.
         */
        void onError(@Nullable String errorMsg);

        void onHelp(@Nullable String helpMsg);
    }

    /**
     * Receives the new on or off state. The callback passed to startWatchingMinorsModeState may
     * itself be null.
     */
    interface StateCallback {
        void onMinorsModeStateChanged(boolean minorsMode);
    }

    /**
     * Uses the same values as getMinorsModeAgeRange. Only 1 to 5 have text in ageRangeText, and
     * any other value reads as unknown.
     */
    interface AgeRangeCallback {
        void onAgeRangeChanged(int ageRange);
    }
}
