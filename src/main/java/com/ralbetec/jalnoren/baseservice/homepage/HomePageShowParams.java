/*
 * getShowParams ignores both arguments and returns null.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import java.util.Map;

/**
 * 首页显示参数
 */
public final class HomePageShowParams {

    public static Map getShowParams(OnHomePageShowListener listener, boolean isFirst) {
        return null;
    }

}
