/*
 * Each getter hands the tab one piece of its content: the contact list, the banner, two
 * agreements, a logo resource id and email text. The interface sets no rules about null results.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.callback;

import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.AgreementBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ParentBannerBean;

import java.util.List;

/**
 * What the host app hands to the about-us tab (AboutUsUnit.init).
 */
public interface AboutUsInitCallback {
    List<ContactBean> getContactInfo();

    ParentBannerBean getBannerData();

    AgreementBean getUserAgreementData();

    AgreementBean getPrivacyPolicyData();

    int getLogoResId();

    String getEmailContent();
}
