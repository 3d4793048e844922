package com.ralbetec.jalnoren.baseservice.template;

/**
 * Tells AppModuleManager whether the user has agreed to the privacy terms.
 */
public interface IAgreementCallback {
    boolean isAgreement();
}
