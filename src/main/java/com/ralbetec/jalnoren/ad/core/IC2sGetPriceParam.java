package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/**
 * What a provider needs to ask one ad unit for its client-side (C2S) bidding price.
 *
 * @param <P> the ad param of the unit
 * @param <L> the listener type of the format (kept for the helpers that name it)
 */
public interface IC2sGetPriceParam<P extends AdParam.Base, L> {
    Context getContext();

    Context getLoadContext();

    P getParam();

    IAdListener.IBiddingListener getListener();
}
