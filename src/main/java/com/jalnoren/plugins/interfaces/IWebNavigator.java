package com.jalnoren.plugins.interfaces;

/**
 * web跳转的插件
 *
 */
public interface IWebNavigator {
    /**
     * 打开Url
     */
    void openUrl(String url);

    /**
     * 打开网页入口
     */
    void openWebNavigator(int type);

}
