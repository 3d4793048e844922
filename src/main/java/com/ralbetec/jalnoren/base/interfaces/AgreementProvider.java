package com.ralbetec.jalnoren.base.interfaces;

/**
 * Agreement status provider interface for retrieving user agreement state
 */
public interface AgreementProvider {

    /**
     * Returns the current agreement status
     * @return true if user has agreed to terms
     */
    boolean isAgreement();
}
