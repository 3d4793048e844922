package com.ralbetec.jalnoren.wmrecommend.core;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;

/** Hands WMRCoreManager the recommend SDK's implementation. */
public class WMRCoreHelper {

    public static IWMRCore getWeMediaRecommendImpl() {
        return WMRCoreImpl.getInstance();
    }
}
