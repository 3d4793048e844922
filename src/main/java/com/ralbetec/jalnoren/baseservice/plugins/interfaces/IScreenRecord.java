/*
 * Declares a plugin contract for starting screen recording, with or without voice, stopping it,
 * and registering the Android Service class it uses.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Service;

import org.jetbrains.annotations.NotNull;

public interface IScreenRecord extends IBasePlugin {

    /**
     * 开始录屏
     *
     * @param hasVoice
     */
    void startRecord(boolean hasVoice);

    /**
     * 结束录屏
     */
    void stopRecord();

    /**
     * 设置服务所在的类
     *
     * @param service
     */
    void setServiceClass(@NotNull Class<? extends Service> service);
}
