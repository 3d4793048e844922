package com.ralbetec.jalnoren.baseservice.plugins.aiolos;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

/**
 * Aiolos插件
 *
 */
public interface IAiolos extends IBasePlugin {

    /**
     * 配置DeepLink是否开启
     * @param isDeepLinkEnable  是否开启
     */
    void setIsDeepLinkEnabled(boolean isDeepLinkEnable);
}
