/*
 * Payment-module entry point built on BaseManagerTemplate like the other helpers. Its only method
 * of its own returns an empty device id.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IXunFeiPay;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * Description:迅飞模块api
 *
 */
public class BizXunFeiPay extends BaseManagerTemplate<IXunFeiPay> implements IXunFeiPay {

    private static final BizXunFeiPay INSTANCE = new BizXunFeiPay();

    public static IXunFeiPay getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected IXunFeiPay getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_XunFeiPay";
    }

    /**
     * Returns an empty string, never null, so length or emptiness checks work without a null
     * guard.
     */
    @Override
    public String getDeviceId() {
        return "";
    }
    
}
