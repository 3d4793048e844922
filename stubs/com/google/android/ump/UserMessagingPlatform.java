// Stand-in for Google User Messaging Platform (UMP consent, com.google.android.ump), which is not served here:
// only the members the app calls. With no consent service, every request fails, the status stays UNKNOWN and
// ads may not be requested.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final String UNAVAILABLE = "consent service unavailable";
    private static Info info;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (info == null) {
            info = new Info();
        }
        return info;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        // This stub always passes an error, and does so at once, while the real UMP shows the form
        // only when one is needed and passes null when nothing failed.
        listener.onConsentFormDismissed(new FormError(FormError.INTERNET_ERROR, UNAVAILABLE));
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(new FormError(FormError.INTERNET_ERROR, UNAVAILABLE));
    }

    private static final class Info implements ConsentInformation {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // The failure listener runs before this method returns, whereas the real request goes
            // over the network and answers later.
            onFailure.onConsentInfoUpdateFailure(new FormError(FormError.INTERNET_ERROR, UNAVAILABLE));
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.UNKNOWN;
        }

        @Override
        public boolean canRequestAds() {
            return false;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }

        @Override
        public void reset() {
        }
    }
}
