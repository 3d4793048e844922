package com.ralbetec.jalnoren.baseservice.template;

/**
 * Tells AppModuleManager whether the user's agreement allows the app's modules to run fully.
 */
public interface IAgreementCallback {
    boolean isAgreement();
}
