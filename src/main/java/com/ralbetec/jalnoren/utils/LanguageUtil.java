package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.Locale;

/*
 * Use:应用语言工具类
 */
public class LanguageUtil {

    /** Follow the system language. */
    private static final String DEFAULT = "default";
    /** Language codes by number; the groups 2-6, 7-10 and 11-14 are the app's language groups. */
    private static final String[] CODES = {"", "zh", "zht", "en", "ja", "fr", "de", "ru", "ko", "ar", "pt",
            "es", "vi", "hi", "id", "th", "tr", "pl", "it", "ms"};

    private static String appLanguage = DEFAULT;
    private static String defaultLanguage;
    private static String currentLanguage;

    /** The system language: "zht" for traditional Chinese, "id" for Indonesian. */
    public static String getAndroidLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(locale.getScript())
                    || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            return traditional ? "zht" : "zh";
        }
        if ("in".equals(language)) {
            return "id";
        }
        return language;
    }

    /** The language used when the system gives none. */
    public static void setDefaultLanguage(String language) {
        defaultLanguage = language;
        currentLanguage = null;
    }

    /** Fixes the app language; "default" (or empty) follows the system again. */
    public static void setAppLanguage(String language) {
        appLanguage = TextUtils.isEmpty(language) ? DEFAULT : language;
        refreshLanguage();
    }

    /** Reads the language again and applies the app language (or the system one) to the app's resources. */
    public static void refreshLanguage() {
        currentLanguage = resolve();
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(DEFAULT.equals(appLanguage)
                ? Resources.getSystem().getConfiguration().locale : toLocale(appLanguage));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static String resolve() {
        if (!DEFAULT.equals(appLanguage)) {
            return appLanguage;
        }
        String language = getAndroidLanguage();
        if (TextUtils.isEmpty(language) && !TextUtils.isEmpty(defaultLanguage)) {
            return defaultLanguage;
        }
        return language;
    }

    private static Locale toLocale(String language) {
        if ("zht".equals(language)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        if ("zh".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return new Locale(language);
    }

    public static String getLanguage() {
        if (currentLanguage == null) {
            currentLanguage = resolve();
        }
        return currentLanguage;
    }

    /** "zh" or "zht" for Chinese, "" for any other language. */
    public static String getLanguageChinese() {
        String language = getLanguage();
        return "zh".equals(language) || "zht".equals(language) ? language : "";
    }

    /** The number of the language, 0 for one the app does not know. */
    public static int getLanguageInt() {
        String language = getLanguage();
        for (int i = 1; i < CODES.length; i++) {
            if (CODES[i].equals(language)) {
                return i;
            }
        }
        return 0;
    }
}
