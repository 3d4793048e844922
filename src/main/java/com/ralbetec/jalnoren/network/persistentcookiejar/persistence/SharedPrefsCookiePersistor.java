/*
 * loadAll rebuilds each cookie by parsing the stored text against the url that comes before the
 * last bar in its key. saveAll and removeAll collect their edits in one editor and call apply,
 * which returns before the data reaches disk.
 */
package com.ralbetec.jalnoren.network.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps persistent cookies in SharedPreferences, one entry per cookie in Set-Cookie form, keyed by
 * the url it belongs to and its name.
 */
public class SharedPrefsCookiePersistor {
    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            String key = entry.getKey();
            int split = key.lastIndexOf('|');
            // split > 0 skips keys with no bar or with a bar at the start. A url that
            // HttpUrl.parse rejects gives null, and that entry is skipped.
            HttpUrl url = split > 0 ? HttpUrl.parse(key.substring(0, split)) : null;
            Cookie cookie = url != null && entry.getValue() instanceof String
                    ? Cookie.parse(url, (String) entry.getValue()) : null;
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            // When a cookie's key already exists, the new text overwrites the stored one, so a
            // refreshed cookie replaces the old one.
            editor.putString(createCookieKey(cookie), cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(createCookieKey(cookie));
        }
        editor.apply();
    }

    private static String createCookieKey(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}
