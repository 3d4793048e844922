// Stand-in for Google User Messaging Platform (UMP consent, com.google.android.ump), which is not served here:
// only the members the app calls. With no consent service, every request fails, the status stays UNKNOWN and
// ads may not be requested.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
