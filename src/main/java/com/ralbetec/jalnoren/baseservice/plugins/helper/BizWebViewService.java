/*
 * Web view service entry point on the shared singleton-and-template pattern. Module checks go to
 * PluginModuleChecker, and its own factory method produces no web view.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.module.webview.BaseJsOperation;
import com.ralbetec.jalnoren.baseservice.module.webview.IBaseWebView;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IWebViewService;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * 描述：业务模块-WebView服务相关实现
 *
 */
public class BizWebViewService extends BaseManagerTemplate<IWebViewService>
        implements IWebViewService {

    private static final BizWebViewService INSTANCE = new BizWebViewService();

    /**
     * getImpl is called on every access rather than stored in this class.
     */
    public static IWebViewService getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizWebViewService getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_TencentWebView";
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
     * Returns null whatever the context and JS operation, so any caller building a web view
     * through this default must handle a missing view.
     */
    @Override
    public IBaseWebView createBaseWebView(Context context, BaseJsOperation jsOperation) {
        return null;
    }
}
