/*
 * Mostly forwards language queries and the default-language setting to
 * com.ralbetec.jalnoren.utils.LanguageUtil. It keeps a local copy of the default language and
 * sorts the integer language code into fixed group labels.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.text.TextUtils;

/**
 * 功能描述：{语言 工具类}
 */
public class LanguageUtil {
    /**
     * 国家本地化
     * 语言: {@link Language}
     * 获取国家本地化
     */
    public static String getAndroidLanguage() {
        return com.ralbetec.jalnoren.utils.LanguageUtil.getAndroidLanguage();
    }

    /**
     * 国家本地化
     * 语言: {@link Language}
     * 为了保证语言代码的统一，直接将Android提供的IN代码转化为{@link Language#IN_IOS}
     */
    private static String getBBLanguage(String androidLanguage) {
        // TextUtils.equals treats two nulls as equal and returns false for a null against "in", so
        // a null input is returned unchanged.
        if (TextUtils.equals(androidLanguage, Language.IN)) {
            return Language.IN_IOS;
        }
        return androidLanguage;
    }

    /**
     * 设置默认语言
     */
    public static void setDefaultLanguage(String language) {
        // The local copy feeds getDefaultLanguage(); the delegate receives the raw value in every
        // case.
        mDefaultLanguage = language;
        com.ralbetec.jalnoren.utils.LanguageUtil.setDefaultLanguage(language);
    }

    private static String mDefaultLanguage;

    private interface Language {
        String ZH = "zh";//中文代码
        String ZHT = "zht";//繁体中文代码
        String EN = "en";//英文代码
        String TR = "tr";//土耳其语
        String FR = "fr";//法语
        String ES = "es";//西班牙语
        String DE = "de";//德语
        String PL = "pl";//波兰语
        String PT = "pt";//葡萄牙语
        String IT = "it";//意大利语
        String TH = "th";//泰国语
        String HI = "hi";//印度语
        String JA = "ja";//日本
        String KO = "ko";//韩国
        String VI = "vi";//越南语
        String RU = "ru";//俄语
        String AR = "ar";//阿拉伯语
        String MS = "ms";//马来语
        String IN = "in";//印尼语
        String IN_IOS = "id";//iOS的印尼语
        /// 默认语言
        String DEFAULT = "default";
    }

    /**
     * 获取默认语言，仅支持en, zh, zht，其他情况返回en
     */
    private static String getDefaultLanguage() {
        // 当前版本仅开放这三种语言
        if ((TextUtils.equals(mDefaultLanguage, Language.EN)) ||
                (TextUtils.equals(mDefaultLanguage, Language.ZH)) ||
                (TextUtils.equals(mDefaultLanguage, Language.ZHT))) {
            return mDefaultLanguage;
        }
        // A null, or any other code such as "fr", falls through to "en".
        return Language.EN;  // 默认是英文
    }

    /**
     * 国家本地化
     * 获取国家本地化
     */
    public static String getLanguage() {
        return com.ralbetec.jalnoren.utils.LanguageUtil.getLanguage();
    }

    /**
     * 获取中文类型标记
     */
    public static String getLanguageChinese() {
        return com.ralbetec.jalnoren.utils.LanguageUtil.getLanguageChinese();
    }

    /**
     * 获取语言类型
     * 通过一个int值来代表语言类型
     */
    public static int getLanguageInt() {
        return com.ralbetec.jalnoren.utils.LanguageUtil.getLanguageInt();
    }

    public static String getLangGroup() {
        int language = getLanguageInt();
        // Codes 2 to 6 map to the first label, 7 to 10 to the second and 11 to 14 to the third.
        // Anything outside 2 to 14, such as 1 or 15, gets the final label.
        if (language < 15 && language > 1) {
            if (language <= 6) {
                return "繁体_英语_日语_法语";
            } else if (language <= 10) {
                return "俄语_韩语_阿语_葡语";
            } else if (language <= 14) {
                return "西语_越南语_印度语_印尼语";
            } else {
                return "";
            }
        }
        return "泰语_简体";
    }
}
