/*
 * Module named "parent". It accepts every non-empty cs key, rejecting null and empty keys, and
 * carries no key forward to later modules.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

/**
 * 描述：家长中心模块，收集模块打开期间设置的所有 cs 值
 */
public class ParentBean extends ModuleBean {

    @Override
    public boolean csBelong(String key) {
        return !TextUtils.isEmpty(key);
    }

    @Override
    public boolean csBelongMemory(String key) {
        return false;
    }

    @Override
    protected String getModuleName() {
        return "parent";
    }
}
