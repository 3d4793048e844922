/*
 * Supplies the base verify form, registered under the name "google", with an analytic listener and
 * this plugin's resource config.
 */
package com.jalnoren.plugin.googleverify.core;

import com.jalnoren.plugin.googleverify.imp.VerifyAnalyticListener;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;
import com.ralbetec.jalnoren.verify.base.module.BaseVerifyForm;

public class GoogleVerifyForm extends BaseVerifyForm {

    public GoogleVerifyForm() {
        super("google");
    }


    //实现 AnalyticListener
    @Override
    protected AnalyticListener getAnalyticImp(String from) {
        // setFrom is applied to the object that getInstance returns, so the from value is already
        // set on that listener before the base form gets it.
        AnalyticListener analyticListener =  VerifyAnalyticListener.getInstance();
        analyticListener.setFrom(from);
        return analyticListener;
    }

    @Override
    protected void initResConfig() {
        GoogleVerifyResConfig.getInstance().injectConfig();
    }

}
