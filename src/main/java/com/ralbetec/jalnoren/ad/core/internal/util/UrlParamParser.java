package com.ralbetec.jalnoren.ad.core.internal.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlParamParser {
    /** The query parameters of the link whose names are in keys (empty for a bad link). */
    public static Map<String, String> parseUrlParamsWithFilter(String link, Set<String> keys) {
        Map<String, String> result = new HashMap<>();
        if (link == null || keys == null) {
            return result;
        }
        try {
            Uri uri = Uri.parse(link);
            for (String key : keys) {
                String value = uri.getQueryParameter(key);
                if (value != null) {
                    result.put(key, value);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
