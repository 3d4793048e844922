/*
 * Static helper that takes an IClickRecommend and returns PurchaseTraceData; as written it returns
 * null for any argument, so callers must null-check the result.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces;

import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;

public final class RecommendClickHelper {

    public static PurchaseTraceData findPurchaseTraceData(IClickRecommend clickData) {
        return null;
    }
}
