package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * How a placement's load ends: the winning unit and its ads, or the error; and auto-refreshed loads.
 */
public interface LoadListener {
    void onFail(AdError adError);

    void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList);

    void onAutoRefreshLoad();
}
