/*
 * Text helpers for versions, file names and integer checks; each treats null or empty input as a
 * plain default instead of throwing.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.text.TextUtils;

public class WMRStringUtil {

    /** "5.4.6" gives 50406: each part after the first takes two digits. */
    public static int getVersionCode(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return 0;
        }
        int code = 0;
        for (String part : versionName.split("\\.")) {
            // Trace for "5.4.6": 5, then 5*100+4=504, then 504*100+6=50406. A part that is not an
            // integer counts as 0, and a part above 99 spills into the one before it, so "1.100"
            // gives 200, the same as "2.0".
            code = code * 100 + (isInteger(part) ? Integer.parseInt(part) : 0);
        }
        return code;
    }

    /** The last path segment of a URL or path, without its query. */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // With no slash the whole text is returned, and a trailing slash gives an empty name.
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static boolean isInteger(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
