// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not rebuilt here: only the members
// the app calls; it loads nothing and reports no fill.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;

    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) { return this; }
        public Builder setTagForChildDirectedTreatment(int tag) { return this; }
        public Builder setTagForUnderAgeOfConsent(int tag) { return this; }
        public RequestConfiguration build() { return new RequestConfiguration(); }
    }
}
