/*
 * Routes each URI through a matcher built in onCreate. The four value paths are served from
 * preferences keyed by the URI's last path segment, and user_active from the encrypted database.
 * Each call fetches the database again; on null, query returns null, delete and update return 0,
 * and insert throws. Unmatched URIs give null or 0, and getType always returns null.
 */
package com.jalnoren.aiolos.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.jalnoren.aiolos.util.PrefsUtil;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 描述：Aiolos 跨进程共享数据，authority 为 包名 + ".AiolosContentProvider"（见 ProviderUris）。
 * header_data、open_id、push_token、push_token_platform 为单值，存于 PrefsUtil；user_active 为加密库中的表。
 */
public class AiolosContentProvider extends ContentProvider {

    private static final int CODE_VALUE = 1;
    private static final int CODE_USER_ACTIVE = 2;
    private static final String TABLE_USER_ACTIVE = "user_active";

    private UriMatcher matcher;

    @Override
    public boolean onCreate() {
        // Built from the package name, so the matcher accepts only URIs under this app's own
        // authority.
        String authority = getContext().getPackageName() + ".AiolosContentProvider";
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // All four value paths share CODE_VALUE; the key is recovered later from the last path
        // segment.
        matcher.addURI(authority, ProviderUris.HEADERDATA, CODE_VALUE);
        matcher.addURI(authority, ProviderUris.OPENID, CODE_VALUE);
        matcher.addURI(authority, ProviderUris.PUSHTOKEN, CODE_VALUE);
        matcher.addURI(authority, ProviderUris.PUSHTOKENPLATFORM, CODE_VALUE);
        matcher.addURI(authority, TABLE_USER_ACTIVE, CODE_USER_ACTIVE);
        return true;
    }

    private SQLiteDatabase database() {
        return CipherDbHelper.getDatabase(getContext());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (matcher.match(uri)) {
            case CODE_VALUE: {
                String key = uri.getLastPathSegment();
                MatrixCursor cursor = new MatrixCursor(new String[]{key});
                // The platform value is read as an int and always yields one row, 0 when unset.
                if (ProviderUris.PUSHTOKENPLATFORM.equals(key)) {
                    cursor.addRow(new Object[]{PrefsUtil.getInt(getContext(), key, 0)});
                } else {
                    String value = PrefsUtil.getString(getContext(), key, "");
                    // An unset or empty string gives a cursor with no rows, so callers must check
                    // the row count before reading.
                    if (value != null && value.length() > 0) {
                        cursor.addRow(new Object[]{value});
                    }
                }
                return cursor;
            }
            case CODE_USER_ACTIVE: {
                SQLiteDatabase db = database();
                // A null database yields a null cursor rather than an exception.
                return db == null ? null : db.query(TABLE_USER_ACTIVE, projection, selection, selectionArgs, null, null, sortOrder);
            }
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (matcher.match(uri)) {
            case CODE_VALUE: {
                String key = uri.getLastPathSegment();
                // Only the entry under the segment's own key is read from values; other entries
                // are ignored, and a missing key passes null to PrefsUtil.put.
                PrefsUtil.put(getContext(), key, values.get(key));
                return uri;
            }
            case CODE_USER_ACTIVE: {
                SQLiteDatabase db = database();
                if (db == null) {
                    // Unlike query, delete and update, insert fails loudly when the database is
                    // unavailable.
                    throw new IllegalStateException("database not ready");
                }
                // The new row id is discarded, so the caller gets back the URI it passed in.
                db.insert(TABLE_USER_ACTIVE, null, values);
                return uri;
            }
            default:
                return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (matcher.match(uri)) {
            case CODE_VALUE:
                PrefsUtil.remove(getContext(), uri.getLastPathSegment());
                // Reports one row whatever was stored, even if the key did not exist.
                return 1;
            case CODE_USER_ACTIVE: {
                SQLiteDatabase db = database();
                return db == null ? 0 : db.delete(TABLE_USER_ACTIVE, selection, selectionArgs);
            }
            default:
                return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only user_active rows can be updated; value URIs return 0 and are written through insert
        // instead.
        if (matcher.match(uri) != CODE_USER_ACTIVE) {
            return 0;
        }
        SQLiteDatabase db = database();
        return db == null ? 0 : db.update(TABLE_USER_ACTIVE, values, selection, selectionArgs);
    }
}
