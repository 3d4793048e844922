package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/**
 * What a provider needs to ask one ad unit for its client-side (C2S) bidding price.
 */
public interface IC2sGetPriceParam {
    Context getContext();

    Context getLoadContext();

    AdParam.Base getParam();

    IAdListener.IBiddingListener getListener();
}
