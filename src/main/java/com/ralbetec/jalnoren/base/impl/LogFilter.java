/*
 * Base class for log filters that the router consults before printing. getTags limits which
 * labelled calls reach a filter, and isEnabled switches the filter off. printArgs and logSingle
 * return false, meaning the call is not consumed and printing continues.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.modules.LogPrinter;

import java.util.List;

public abstract class LogFilter implements LogPrinter {

    /**
     * 拦截器标签
     */
    public abstract String[] getTags();

    /**
     * 配置是否生效
     */
    public abstract boolean isEnabled();

    /**
     * 判断是否拦截当前的请求
     */
    @Override
    public boolean printArgs(int level, String tag, List<String> tags, Object... args) {
        return false;
    }

    public boolean logSingle(int level, String tag, List<String> customTag, Object objectArgs) {
        return false;
    }
}
