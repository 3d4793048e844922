package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.content.Context;

/**
 * Returns whether the mini program was launched. A type of 0 selects the online version.
 */
public interface IWeChat extends IBasePlugin {

    /**
     * Open mini program, returns true if it was launched
     *
     * @param type         - mini program version type, 0 is online version
     * @param weChatAppID  - Open platform APPID
     * @param weChatOpenID - Open platform OPENID
     * @param weChatPath   - min program path
     */
    boolean openMiniProgram(Context context, int type, String weChatAppID, String weChatOpenID,
                            String weChatPath);
}
