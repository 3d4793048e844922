package com.jalnoren.plugins.interfaces;

import android.content.IntentSender;

/**
 * 应用商店的更新插件
 *
 */
public interface IAppUpdate {
    /**
     * 检查是否需要更新
     */
    boolean isUpdate();

    /**
     * 显示更新弹框
     *
     */
    boolean launchJalnorenUpdate() throws IntentSender.SendIntentException;

}
