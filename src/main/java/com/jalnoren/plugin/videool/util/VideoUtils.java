/*
 * Static helpers for video screens: one pulls an app key out of a deep link, and the other turns a
 * millisecond duration into a Chinese minute-range label.
 */
package com.jalnoren.plugin.videool.util;

import android.text.TextUtils;

import com.jalnoren.app.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：视频工具类
 *
 */

public class VideoUtils {

    // 从 http 链接中截取 app_key/ 后的包名，空值时返回本应用包名
    public static String parseAppKey(String deepLink) {
        // Non-http input is returned unchanged, while an http link with no app_key/ segment yields
        // null.
        if (TextUtils.isEmpty(deepLink)) {
            return App.getInstance().getPackageName();
        }
        if (deepLink.startsWith("http")) {
            // Takes the dotted name after app_key/, so a link ending app_key/com.demo.app?x=1
            // gives com.demo.app; only the last segment may hold digits, so a match stops there.
            Pattern pattern = Pattern.compile("app_key/([a-zA-Z_][a-zA-Z_]*[.])*([a-zA-Z_][a-zA-Z0-9_]*)");
            Matcher matcher = pattern.matcher(deepLink);
            if (matcher.find()) {
                deepLink = matcher.group().replace("app_key/", "");
            } else {
                return null;
            }
        }
        return deepLink;
    }

    public static String formatDuration(long millis) {

        // Anything under one minute is shown as 1 minute, and 25 minutes or more falls into an
        // open upper bucket.
        if (millis < 1000 * 60) {
            return "1分钟";
        }
        if (millis >= 1000 * 60 * 25) {
            return "25分钟以上";
        }

        if (millis >= 1000 * 60 * 15 && millis < 1000 * 60 * 20) {
            return "15分钟-20分钟";
        }
        if (millis >= 1000 * 60 * 20 && millis < 1000 * 60 * 25) {
            return "20分钟-25分钟";
        }

        // Between 1 and 15 minutes the label shows the floor minute and the next one; for example,
        // 150000 ms gives minute 2 and the label 2-3分钟.
        long minute = millis / (1000 * 60);
        String min = minute + "";
        String max = (minute + 1) + "";
        return min + "-" + max + "分钟";
    }
}
