package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * What the host hears of a placement's ad: every format reports its failure here.
 */
public interface BBaseListener {
    void onFail(AdError error);
}
