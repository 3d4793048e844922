/*
 * Stored item keyed by ProviderUris.PUSHTOKEN, read as a string.
 */
package com.jalnoren.aiolos.item;

import com.jalnoren.aiolos.db.ProviderUris;

public class PushTokenItem extends DataItem {

    @Override
    protected String getKey() {
        return ProviderUris.PUSHTOKEN;
    }
}
