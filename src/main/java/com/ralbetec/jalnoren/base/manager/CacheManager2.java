/*
 * Caches string data under keys made from a url, an optional params string and a language: url +
 * "$$" + params + "$$" + language. For example, "/a", "id=1" and "en" give "/a$$id=1$$en". Methods
 * that take no language, or get an empty one, use LanguageUtil.getLanguage(). listKeysWithLanguage
 * works in the other direction: it scans every stored key and returns the params part of those
 * whose url prefix and language suffix match.
 */
package com.ralbetec.jalnoren.base.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.sp.BaseSp;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 目前是用MMKV实现的
 */
public class CacheManager2 {

    private static CacheManager2 INSTANCE = new CacheManager2();

    public static CacheManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Backing store for all reads and writes. It is package-private, so classes in the same
     * package can reach it directly.
     */
    NetCacheStore cacheStore = new NetCacheStore();

    /**
     * Persists under the store name "common_net_cache_manager".
     */
    class NetCacheStore extends BaseSp {
        @Override
        protected boolean userMMKV() {
            return true;
        }

        @Override
        protected String getSpName() {
            return "common_net_cache_manager";
        }
    }

    private String buildLanguageSuffix(String language) {
        // A null or empty language falls back to the current app language.
        return "$$" + (TextUtils.isEmpty(language) ? LanguageUtil.getLanguage() : language);
    }

    private String buildKey(String simpleUrl, String params, String language) {
        // Empty params give a key such as "/a$$$$en", with nothing between the two separators.
        if (TextUtils.isEmpty(params)) {
            return buildPrefix(simpleUrl) + buildLanguageSuffix(language);
        }
        return buildPrefix(simpleUrl) + params + buildLanguageSuffix(language);
    }

    private String buildPrefix(String simpleUrl) {
        return simpleUrl + "$$";
    }


    /*默认当前语言*/
    public void putValue(String simpleUrl, String params, String data) {
        // Entries without a url are never written, which keeps every key starting with a non-empty
        // prefix.
        if (TextUtils.isEmpty(simpleUrl)) {
            return;
        }
        cacheStore.putString(buildKey(simpleUrl, params, null), data);
    }

    /*制定语言*/
    public void putValueForLanguage(String simpleUrl, String params, String language, String data) {
        if (TextUtils.isEmpty(simpleUrl)) {
            return;
        }
        cacheStore.putString(buildKey(simpleUrl, params, language), data);
    }


    /*当前系统语言*/
    public String getValue(String simpleUrl, String params, String defaultValue) {
        if (TextUtils.isEmpty(simpleUrl)) {
            return defaultValue;
        }
        return cacheStore.getString(buildKey(simpleUrl, params, null), defaultValue);
    }

    public List<String> listKeys(String simpleUrl) {
        // Uses the current language.
        return listKeysWithLanguage(simpleUrl, null);
    }


    /*制定语言*/
    public String getValueForLanguage(String simpleUrl, String params, String language, String defaultValue) {
        if (TextUtils.isEmpty(simpleUrl)) {
            return defaultValue;
        }
        return cacheStore.getString(buildKey(simpleUrl, params, language), defaultValue);
    }


    public List<String> listKeysWithLanguage(String url, String language) {
        if (TextUtils.isEmpty(url)) {
            // Returns null, not an empty list, when the url is empty or the store has no keys. It
            // returns an empty list when keys exist but none match.
            return null;
        }
        // Every key in the store is checked, so the cost grows with the whole cache, not only with
        // this url.
        List<String> keys = cacheStore.allKeys();
        if (keys == null || keys.size() == 0) {
            return null;
        }

        List<String> idList = new ArrayList<>();
        for (String k : keys) {
            if (TextUtils.isEmpty(k)) {
                continue;
            }
            String prefix = buildPrefix(url);
            String sufix = buildLanguageSuffix(language);
            // The length check keeps the substring bounds valid. "/a$$$$en" has prefix "/a$$" (4)
            // and suffix "$$en" (4), so its length 8 passes and the id is "", the entry stored
            // with empty params.
            if (k.length() >= prefix.length() + sufix.length() && k.startsWith(prefix) && k.endsWith(sufix)) {
                String id = k.substring(prefix.length(), k.length() - sufix.length());
                idList.add(id);
            }
        }
        return idList;
    }
}
