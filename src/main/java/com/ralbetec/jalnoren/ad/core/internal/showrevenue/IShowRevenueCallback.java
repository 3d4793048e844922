package com.ralbetec.jalnoren.ad.core.internal.showrevenue;

/**
 * The host's tracker of paid ad impressions (value in micros of the currency).
 */
public interface IShowRevenueCallback {
    void trackAdExposeRevenue(String adUnitId, int valueMicros, String currencyCode);
}
