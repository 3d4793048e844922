/*
 * Provides fixed defaults that ignore the given callback: the bundled logo drawable for the logo,
 * and null for the email content, user agreement and privacy policy.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.callback;

import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.AgreementBean;

public final class AboutUsCallbackHelper {

    public final static int getLogoResIdFrom(AboutUsInitCallback initCallback) {
        // The same drawable AboutUsUnit.getLogoResId returns when no callback has been set.
        return R.drawable.about_us_ic_logo;
    }

    public final static String getEmailContentFrom(AboutUsInitCallback initCallback) {
        return null;
    }

    public final static AgreementBean getUserAgreementFrom(AboutUsInitCallback initCallback) {
        return null;
    }

    public final static AgreementBean getPrivacyPolicyFrom(AboutUsInitCallback initCallback) {
        return null;
    }
}
