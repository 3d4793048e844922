/*
 * WebViewBus entry point following the shared singleton-and-template pattern. Navigation and the
 * batch installed-app query are implemented as empty methods.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IWebViewBus;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.List;

/**
 * 描述：WebViewBus模块相关Api
 *
 */
public class BizWebViewBus extends BaseManagerTemplate<IWebViewBus> implements IWebViewBus {

    private static final BizWebViewBus INSTANCE = new BizWebViewBus();

    public static IWebViewBus getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizWebViewBus getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_WebViewBus";
    }

    @Override
    public void openWebNavigator(int navigator) {

    }

    /**
     * Returns nothing and does nothing with the list, so neither a null nor an empty list changes
     * anything.
     */
    @Override
    public void isAppInstalledForMassData(List<String> packageNames) {

    }
}
