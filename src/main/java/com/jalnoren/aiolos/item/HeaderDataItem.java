/*
 * Stored item keyed by ProviderUris.HEADERDATA, read as a string.
 */
package com.jalnoren.aiolos.item;

import com.jalnoren.aiolos.db.ProviderUris;

public class HeaderDataItem extends DataItem {

    @Override
    protected String getKey() {
        return ProviderUris.HEADERDATA;
    }
}
