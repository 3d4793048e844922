/*
 * Declares a plugin contract for the welcome brand pages. It covers moving to the next step from
 * WeMediaData or a String flag, checking the single-logo, multiple-logo and four-logo modes, and
 * reading the brand image resource id and path.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

public interface IWelcomeWeMedia extends IBasePlugin {

    void weMediaNext(WeMediaData weMediaData);

    void weMediaNext(String isInstallJalnoren);

    /**
     * 显示很多品牌单张logo展示页
     *
     * @return
     */
    boolean isExistSingleLogo();

    // 多张logo
    boolean isExistMultipleLogo();

    // 显示四个logo
    boolean isShow4Logo();

    /**
     * 四维后展示的品牌页状态
     *
     * @return
     */
    boolean isShowBus();

    /**
     * 资源ID
     *
     * @return
     */
    String getWebBusImageId();

    /**
     * 资源路径
     *
     * @return
     */
    String getWebBusImagePath();
}
