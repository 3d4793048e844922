/*
 * Welcome-screen self-media entry point built on the shared singleton-and-template pattern, with
 * module checks delegated to PluginModuleChecker. Its own implementations show nothing. Both
 * next-step overloads are empty, the bus image id and path are empty strings, and all four logo
 * flags are false.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IWelcomeWeMedia;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * 描述：自媒体相关Api
 *
 */
public class BizWelcomeWeMedia extends BaseManagerTemplate<IWelcomeWeMedia>
        implements IWelcomeWeMedia {

    private static final BizWelcomeWeMedia INSTANCE = new BizWelcomeWeMedia();

    public static IWelcomeWeMedia getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizWelcomeWeMedia getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_WelcomeWeMedia";
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    /**
     * The two weMediaNext overloads, one taking a media item and one taking an advertisement URL,
     * are both empty.
     */
    @Override
    public void weMediaNext(WeMediaData data) {

    }

    /**
     * Returns an empty string rather than null, so callers can call string methods on it directly;
     * the same holds for getWebBusImagePath.
     */
    @Override
    public String getWebBusImageId() {
        return "";
    }

    @Override
    public String getWebBusImagePath() {
        return "";
    }

    @Override
    public void weMediaNext(String advertisementUrl) {

    }

    /**
     * @return true:存在单logo，false：不存在
     */
    @Override
    public boolean isExistSingleLogo() {
        // With every logo flag false, callers see neither a single nor multiple logos, and neither
        // the 4-logo nor the bus logo is shown.
        return false;
    }

    /**
     * @return true:存在多logo，false:不存在
     */
    @Override
    public boolean isExistMultipleLogo() {
        return false;
    }

    /**
     * @return true:展示4logo，false:不展示
     */
    @Override
    public boolean isShow4Logo() {
        return false;
    }

    /**
     * @return true:展示Bus logo，false:不展示
     */
    @Override
    public boolean isShowBus() {
        return false;
    }
}
