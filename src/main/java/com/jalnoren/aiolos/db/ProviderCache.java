/*
 * Stores and reads single values (header data, push token, push token platform) through the app's
 * content provider, at the URIs built by ProviderUris. init must run first to supply the
 * ContentResolver, and ProviderUris.initUris must already have built the URIs. Every method
 * catches its own exceptions. A failure, such as a resolver that was never set, therefore yields
 * the default value ("" or 0) or a write that does nothing.
 */
package com.jalnoren.aiolos.db;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

public class ProviderCache {

    /**
     * Null until init runs. Each method dereferences it inside its try block.
     */
    private ContentResolver contentResolver;
    private static ProviderCache instance;

    public static ProviderCache getInstance() {
        if (instance == null) {
            synchronized (ProviderCache.class) {
                if (instance == null) {
                    instance = new ProviderCache();
                }
            }
        }
        return instance;
    }

    /**
     * Only the resolver is kept, not the Application itself.
     */
    public void init(Application app) {
        contentResolver = app.getContentResolver();
    }

    public void saveHeaderData(String data) {
        try {
            ContentValues cv = new ContentValues();
            // The value is sent under the column name header_data. Whether it replaces or adds to
            // an earlier value is up to the provider.
            cv.put(ProviderUris.HEADERDATA, data);
            contentResolver.insert(ProviderUris.getInstance().getHeaderDataUri(), cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getHeaderData() {
        String result = "";
        try {
            // When the cursor has several rows, the loop keeps the first column of the last row.
            // For example, rows "a" then "b" return "b", and no rows return "".
            Cursor cs = contentResolver.query(ProviderUris.getInstance().getHeaderDataUri(), null, null, null, null);
            if (cs != null && cs.getCount() > 0) {
                while (cs.moveToNext()) {
                    result = cs.getString(0);
                }
            }
            if (cs != null) {
                cs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void savePushToken(String token) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ProviderUris.PUSHTOKEN, token);
            contentResolver.insert(ProviderUris.getInstance().getPushTokenUri(), cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPushToken() {
        String result = "";
        try {
            Cursor cs = contentResolver.query(ProviderUris.getInstance().getPushTokenUri(), null, null, null, null);
            if (cs != null && cs.getCount() > 0) {
                while (cs.moveToNext()) {
                    result = cs.getString(0);
                }
            }
            if (cs != null) {
                cs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void savePushTokenPlatform(int platform) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ProviderUris.PUSHTOKENPLATFORM, platform);
            contentResolver.insert(ProviderUris.getInstance().getPushTokenPlatformUri(), cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPushTokenPlatform() {
        // 0 is the default and is also what an empty result or a failure returns. Callers cannot
        // tell an unset platform from a stored 0.
        int result = 0;
        try {
            Cursor cs = contentResolver.query(ProviderUris.getInstance().getPushTokenPlatformUri(), null, null, null, null);
            if (cs != null && cs.getCount() > 0) {
                while (cs.moveToNext()) {
                    result = cs.getInt(0);
                }
            }
            if (cs != null) {
                cs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void clearPushToken() {
        try {
            // No selection is passed, so the delete covers every row behind the push token URI.
            contentResolver.delete(ProviderUris.getInstance().getPushTokenUri(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearPushTokenPlatform() {
        try {
            contentResolver.delete(ProviderUris.getInstance().getPushTokenPlatformUri(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
