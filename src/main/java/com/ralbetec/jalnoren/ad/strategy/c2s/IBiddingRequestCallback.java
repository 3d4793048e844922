package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/**
 * Results of the bidding of a request: each unit that priced or failed, then the end with the units
 * that priced.
 */
public interface IBiddingRequestCallback {
    void onSuccess(String requestId, AdPlacement.AdUnit adUnit, AdParam.Base c2sParam);

    void onFailed(String requestId, AdPlacement.AdUnit adUnit);

    void onFinished(String requestId, List<AdPlacement.AdUnit> successEcpmList);
}
