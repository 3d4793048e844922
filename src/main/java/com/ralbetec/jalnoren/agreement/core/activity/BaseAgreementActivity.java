/*
 * Abstract base for agreement screens whose only change to BaseActivity is answering false to
 * needInitSDK.
 */
package com.ralbetec.jalnoren.agreement.core.activity;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

public abstract class BaseAgreementActivity extends BaseActivity {

    @Override
    protected boolean needInitSDK() {
        return false;
    }
}
