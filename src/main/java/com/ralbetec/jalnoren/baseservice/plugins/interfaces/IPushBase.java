/*
 * Declares a plugin contract for reading and setting the push switch and for opening notification
 * settings.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

public interface IPushBase extends IBasePlugin {

    //是否开启了推送
    boolean isPushEnable();

    //设置推送开关
    void setPushEnable(boolean isEnable);

    //打开通知权限设置
    void openPushSetting();

    boolean areNotificationsEnabled();
}
