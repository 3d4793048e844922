package com.ralbetec.android.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralbetec.android.util.Utils;

import java.util.Locale;

/**
 * The app's language and the SIM's operator as the server headers send them. The app language is
 * the locale of the app's resources, which follows the language the app sets.
 */
public final class ServiceLocaleUtil {

    private ServiceLocaleUtil() {
    }

    private static Locale appLocale() {
        try {
            Locale locale = Utils.getApp().getResources().getConfiguration().getLocales().get(0);
            if (locale != null) {
                return locale;
            }
        } catch (IllegalStateException ignored) {
            // no application yet: the process locale
        }
        return Locale.getDefault();
    }

    /** The app language as a BCP 47 tag, such as "zh-CN"; empty when it has none. */
    public static String localeTag() {
        Locale locale = appLocale();
        return TextUtils.isEmpty(locale.getLanguage()) ? "" : locale.toLanguageTag();
    }

    /** The app's language code: "zht" for traditional Chinese, "id" for Indonesian. */
    public static String currentLanguageCode() {
        Locale locale = appLocale();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(locale.getScript())
                    || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            return traditional ? "zht" : "zh";
        }
        return "in".equals(language) ? "id" : language;
    }

    /** The Accept-Language value, such as "zh-CN,zh;q=0.9"; empty when the app has no language. */
    public static String acceptLanguageHeader() {
        Locale locale = appLocale();
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "";
        }
        String tag = locale.toLanguageTag();
        return tag.equals(language) ? tag : tag + "," + language + ";q=0.9";
    }

    /** The SIM operator's MCC+MNC, empty without a SIM. */
    public static String simOperatorCode() {
        Context context = Utils.getApp();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }
        String operator = manager.getSimOperator();
        return operator == null ? "" : operator;
    }
}
