/*
 * Reads values from the application's manifest meta-data and caches each one by key in a static
 * concurrent map, so PackageManager is asked only once for any key that resolves to a non-null
 * value. Lookups use double-checked caching under the map's lock. A null result is logged and not
 * cached, so that key is looked up again on every call.
 */
package com.ralbetec.android.sign.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralbetec.android.base.util.LogUtil2;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public class MetaDataReader {
    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static Object getMetaValue(Context context, String paramString) {
        Object value = cache.get(paramString);
        if (value != null) {
            return value;
        }

        synchronized (cache) {
            value = cache.get(paramString);
            if (value != null) {
                return value;
            }
            value = readMetaData(context, paramString);
            if(value != null){
                cache.put(paramString, value);
            } else {
                LogUtil2.logArgs("signature", "ProjectHelper ************** can not find value for " + paramString);
            }
        }
        return value;
    }

    public static Object readMetaData(Context context, String key) {
        // The empty-string default is returned only when the lookup throws or the application has
        // no meta-data bundle. A bundle that lacks the key returns null.
        Object resultObj = "";
        try {
            PackageManager localPackageManager = context.getPackageManager();
            ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (localApplicationInfo.metaData != null) {
                return localApplicationInfo.metaData.get(key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return resultObj;
    }
}
