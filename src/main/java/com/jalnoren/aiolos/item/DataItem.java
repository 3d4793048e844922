/*
 * Base for one stored value: subclasses supply the key, and getValue reads a string from
 * PrefsUtil, defaulting to empty.
 */
package com.jalnoren.aiolos.item;

import com.jalnoren.aiolos.util.PrefsUtil;

/**
 * 描述：Provider 中按 key 保存的一项数据
 */
public abstract class DataItem {

    protected abstract String getKey();

    public Object getValue() {
        return PrefsUtil.getString(getKey(), "");
    }
}
