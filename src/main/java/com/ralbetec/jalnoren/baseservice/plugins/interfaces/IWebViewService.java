/*
 * Declares a plugin factory that creates an IBaseWebView for a given Context, taking a
 * BaseJsOperation alongside it.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.module.webview.BaseJsOperation;
import com.ralbetec.jalnoren.baseservice.module.webview.IBaseWebView;

public interface IWebViewService extends IBasePlugin {

    /**
     * 创建基础Service服务
     *
     * @return
     */
    IBaseWebView createBaseWebView(Context context, BaseJsOperation baseJsOperation);
}
