/*
 * A single process-wide holder, created when the class loads, for the host app's IVerifyBusiness
 * hooks; each set call replaces the earlier value.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import com.ralbetec.jalnoren.verify.base.listener.IVerifyBusiness;

/**
 * Holds the business hooks shared by all verify library types.
 */
public class VerifyBusinessManager {
    private static final VerifyBusinessManager instance = new VerifyBusinessManager();
    private IVerifyBusiness verifyBusiness;

    public static VerifyBusinessManager get() {
        return instance;
    }

    public void setIVerifyBusiness(IVerifyBusiness verifyBusiness) {
        this.verifyBusiness = verifyBusiness;
    }
}
