/*
 * Maps a ProviderUris key to a new DataItem for that key. It returns null for a null, empty or
 * unrecognized key. Each call to createItem builds a fresh item, so two calls never return the
 * same object.
 */
package com.jalnoren.aiolos.db;

import android.text.TextUtils;

import com.jalnoren.aiolos.item.DataItem;
import com.jalnoren.aiolos.item.HeaderDataItem;
import com.jalnoren.aiolos.item.OpenIdItem;
import com.jalnoren.aiolos.item.PushTokenItem;
import com.jalnoren.aiolos.item.PushTokenPlatformItem;

public class DataItemFactory {

    private static volatile DataItemFactory instance;

    public static DataItemFactory getInstance() {
        if (instance == null) {
            instance = new DataItemFactory();
        }
        return instance;
    }

    /**
     * Example: ProviderUris.OPENID ("open_id") gives a new OpenIdItem, while "open_ids" falls to
     * default and gives null.
     */
    public static DataItem createItem(String key) {
        if (instance == null) {
            getInstance();
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        switch (key) {
            case ProviderUris.HEADERDATA -> {
                return new HeaderDataItem();
            }
            case ProviderUris.OPENID -> {
                return new OpenIdItem();
            }
            case ProviderUris.PUSHTOKEN -> {
                return new PushTokenItem();
            }
            case ProviderUris.PUSHTOKENPLATFORM -> {
                return new PushTokenPlatformItem();
            }
            default -> {
                return null;
            }
        }
    }
}
