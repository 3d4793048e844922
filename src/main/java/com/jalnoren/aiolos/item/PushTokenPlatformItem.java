/*
 * Stored item keyed by ProviderUris.PUSHTOKENPLATFORM. Unlike the base class, it reads an int that
 * defaults to 0 instead of a string.
 */
package com.jalnoren.aiolos.item;

import com.jalnoren.aiolos.db.ProviderUris;
import com.jalnoren.aiolos.util.PrefsUtil;

public class PushTokenPlatformItem extends DataItem {

    @Override
    protected String getKey() {
        return ProviderUris.PUSHTOKENPLATFORM;
    }

    @Override
    public Object getValue() {
        return PrefsUtil.getInt(null, getKey(), 0);
    }
}
