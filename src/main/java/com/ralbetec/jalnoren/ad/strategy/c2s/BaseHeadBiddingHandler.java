package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/**
 * Asks one ad unit for its price for a bidding request, and writes the result onto the unit.
 */
public abstract class BaseHeadBiddingHandler {
    protected final HeadBiddingRequest mRequest;

    public BaseHeadBiddingHandler(HeadBiddingRequest request) {
        this.mRequest = request;
    }

    protected abstract void processAdUnit(AdPlacement.AdUnit adUnit, BiddingResult bidResult, long biddingTime);

    public abstract void startBidRequest(AdPlacement.AdUnit adUnit, IBiddingRequestCallback biddingCallback);
}
