/*
 * Static gateway to FirebaseAnalytics that normalizes event names and string values before logging
 * them. initAnalytics must run first, because every log method returns without sending while
 * analytics is null. Each path replaces '-' with '_' and converts the result through
 * PinyinUtils.toPinyin. It prefixes 'g' to an event name whose first character is a digit. It then
 * calls sendEvent, which logs to Firebase and prints the name and params through LogUtil.
 * registerModule registers the shared module instance under the name firebaseAnalysis.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.analysis.utils.PinyinUtils;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.Map;
import java.util.Set;

public class FirebaseAnalyticsWrapper {
    /**
     * Starts from AppContextHolder.isDebug() and is overwritten by setDebugMode.
     */
    static boolean debugMode = AppContextHolder.isDebug();
    static FirebaseAnalytics analytics;
    /**
     * Set only after getInstance returns without throwing; isEnabled combines it with
     * AppContextHolder.isReady().
     */
    static boolean initialized = false;
    final static FirebaseModule module = new FirebaseModule();

    public final static String TAG = "FirebaseAnalysis";


    public static void initAnalytics() {
        // If getInstance throws, the exception is printed and analytics stays null, so later log
        // calls quietly return.
        try {
            analytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext());
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }


    public static void logEvent(String eventName, Bundle params) {
        if (analytics == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        eventName = PinyinUtils.toPinyin(eventName.replaceAll("-", "_"));
        // Example: "3-star" becomes "3_star"; if toPinyin leaves the leading '3', the name sent is
        // "g3_star". A name whose first character is outside '0'..'9' passes through the empty
        // branch unchanged.
        if (eventName.charAt(0) > '9' || eventName.charAt(0) < '0') {
        } else {
            eventName = "g" + eventName;
        }


        // Walks the caller's Bundle and overwrites each non-empty String value in place with its
        // normalized form. Non-String values and empty keys are left as they are, and keys
        // themselves are never converted.
        Set<String> keySet = params.keySet();
        Object object;
        for (String key : keySet) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            object = params.get(key);
            if (!(object instanceof String)) {
                continue;
            }
            String string = object.toString();
            if (TextUtils.isEmpty(string)) {
                continue;
            }
            params.putString(key, PinyinUtils.toPinyin(string.replaceAll("-", "_")));
        }
        sendEvent(eventName, params);
    }

    /**
     * Builds a fresh Bundle and does not change the map. A null or empty map sends the event with
     * no parameters, and entries with an empty key or empty value are dropped.
     */
    public static void logEventMap(String eventName, Map<String, String> map) {
        if (analytics == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        eventName = PinyinUtils.toPinyin(eventName.replaceAll("-", "_"));
        if (eventName.charAt(0) > '9' || eventName.charAt(0) < '0') {
        } else {
            eventName = "g" + eventName;
        }
        Bundle bundle = new Bundle();

        if (map != null && map.size() > 0) {
            Set<String> keySet = map.keySet();
            String string;
            for (String key : keySet) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                string = map.get(key);
                if (TextUtils.isEmpty(string)) {
                    continue;
                }
                // Keys are copied unchanged; only values go through the dash and pinyin
                // conversion.
                bundle.putString(key, PinyinUtils.toPinyin(string.replaceAll("-", "_")));
            }

        }
        sendEvent(eventName, bundle);
    }


    static public void registerModule() {
        try {
            // A second registration raises ModuleAlreadyAddedException, which is printed and
            // otherwise ignored.
            ModuleRegistry.registerModule("firebaseAnalysis", module);
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
    }

    /**
     * labels[0] is the event name and each later label becomes a String extra; the caller's array
     * is modified in place. Example: ("play-start", "lesson", "a-b") gives event play_start with
     * label_2=lesson and label_3=a_b, before pinyin conversion.
     */
    public static void logLabeledEvent(String... labels) {
        if (analytics == null) {
            return;
        }
        if (labels == null || labels.length == 0) {
            return;
        }
        //预处理 - 转成_ 转拼音
        String s;
        for (int i = 0; i < labels.length; i++) {
            s = labels[i];
            // Null or whitespace-only entries keep their value; a null later label is still stored
            // below as a null String extra.
            if (s == null || s.trim().equals("")) {
                continue;
            }
            labels[i] = labels[i].replaceAll("-", "_");
            labels[i] = PinyinUtils.toPinyin(labels[i]);
        }
        String eventAction = labels[0];
        if (eventAction.charAt(0) > '9' || eventAction.charAt(0) < '0') {
        } else {
            eventAction = "g" + eventAction;
        }

        Bundle bundle = new Bundle();
        for (int i = 1; i < labels.length; i++) {
            // labels[1] maps to label_2, so each key counts positions from 1 with the event name
            // as label 1.
            int j = i + 1;
            bundle.putString("label_" + j, labels[i]);
        }
        sendEvent(eventAction, bundle);
    }


    private static void sendEvent(String eventName, Bundle params) {
        // There is no null check here; each of the three callers returns early when analytics is
        // null.
        analytics.logEvent(eventName, params);
        LogUtil.printBorder().log(TAG, "sendEvent" + eventName, params);
    }

    static public boolean isEnabled() {
        // True only when initAnalytics succeeded and AppContextHolder reports ready; the log
        // methods check analytics directly and not this flag.
        return initialized && AppContextHolder.isReady();
    }

}
