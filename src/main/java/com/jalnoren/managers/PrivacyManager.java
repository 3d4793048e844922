package com.jalnoren.managers;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.plugin.main.activity.PrivacyConsentActivity;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The user's answer to the privacy policy. SplashAct stores a given consent under
 * "privacy_agreement"; until then the app asks for it before anything starts.
 */
public class PrivacyManager {
    public static final String PRIVACY_AGREEMENT_KEY = "privacy_agreement";
    private static Boolean agreed;

    /**
     * Reads the stored answer.
     */
    public static void init() {
        agreed = SharedPrefsHelper.getBoolean(PRIVACY_AGREEMENT_KEY, false);
    }

    public static boolean isAgreed() {
        if (agreed == null) {
            init();
        }
        return agreed;
    }

    public static void setAgreed(boolean isAgreed) {
        agreed = isAgreed;
    }

    /**
     * Shows the consent page; its answer comes back to activity's onActivityResult with
     * requestCode (RESULT_OK for agreed).
     */
    public static void showConsent(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PrivacyConsentActivity.class), requestCode);
    }

    /**
     * The home page is up: with consent given, modules may now collect privacy data.
     */
    public static void onInitHomePage() {
        AppModuleManager.get().tryToCollectPrivacyData();
    }
}
