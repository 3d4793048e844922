package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean;

/**
 * An agreement link of the about-us tab.
 */
public class AgreementBean {
}
