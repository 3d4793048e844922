/*
 * Holds the column keys and content URIs used to reach the app's content provider, plus the key
 * for the encrypted database. initUris must run once with the package name before any URI getter
 * is used, because every URI is null until then. UserActiveDatabase.init makes that call.
 */
package com.jalnoren.aiolos.db;

import android.content.Context;
import android.net.Uri;

import com.jalnoren.aiolos.codec.DataCodec;
import com.jalnoren.aiolos.util.LogUtil2;

public class ProviderUris {
    /**
     * These strings serve as URI path segments, ContentValues keys and DataItemFactory keys.
     */
    public static final String HEADERDATA = "header_data";
    public static final String OPENID = "open_id";
    public static final String PUSHTOKEN = "push_token";
    public static final String PUSHTOKENPLATFORM = "push_token_platform";
    private static ProviderUris instance;
    private Uri headerDataUri;
    private Uri openIdUri;
    private Uri pushTokenUri;
    private Uri pushTokenPlatformUri;
    private Uri userActiveUri;

    private Uri analysisCodingUri;
    private Uri codeCountUri;
    /**
     * Builds a count query for the given table with two bound parameters, createDate then
     * eventType. The table name is concatenated into the text, not bound.
     */
    public static String buildCountQuery(String tableName) {
        return "SELECT count(*) FROM " + tableName + " WHERE createDate = ? and eventType = ?";
    }

    public static ProviderUris getInstance() {
        if (instance == null) {
            instance = new ProviderUris();
        }
        return instance;
    }

    public Uri getPushTokenPlatformUri() {
        return pushTokenPlatformUri;
    }

    public Uri getPushTokenUri() {
        return pushTokenUri;
    }

    public Uri getUserActiveUri() {
        return userActiveUri;
    }


    //TODO 获取数据库aes加密秘钥
    public static String getDbAesKey(Context context) {
        // Derives the key by passing the package name plus ".aiolos" through DataCodec.encode, so
        // one app gets the same key on every call. On failure it returns "", which callers treat
        // as no key.
        try {
            return DataCodec.encode(context.getPackageName() + ".aiolos");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.errorForced("getDbAesKey error ");
        }
        return "";
    }


    public void initUris(String packageName) {
        headerDataUri = Uri.parse("content://" + packageName + ".AiolosContentProvider" + "/" + HEADERDATA);
        openIdUri = Uri.parse("content://" + packageName + ".AiolosContentProvider" + "/" + OPENID);
        pushTokenUri = Uri.parse("content://" + packageName + ".AiolosContentProvider" + "/" + PUSHTOKEN);
        pushTokenPlatformUri = Uri.parse("content://" + packageName + ".AiolosContentProvider" + "/" + PUSHTOKENPLATFORM);
        userActiveUri = Uri.parse("content://" + packageName + ".AiolosContentProvider" + "/" + "user_active");
                analysisCodingUri = Uri.parse("content://" + packageName + ".AiolosContentProvider" + "/" + "analysis_coding");
        codeCountUri = Uri.parse("content://" + packageName + ".AiolosContentProvider" + "/" + "code_count");
    }

    public Uri getHeaderDataUri() {
        return headerDataUri;
    }

}
