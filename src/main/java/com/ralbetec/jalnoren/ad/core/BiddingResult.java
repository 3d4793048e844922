package com.ralbetec.jalnoren.ad.core;

/**
 * Result of a client-side (C2S) price request of one ad unit.
 */
public class BiddingResult {
    public final boolean isSuccess;
    public final String errorMsg;
    public final double price;

    public BiddingResult(boolean isSuccess, String errorMsg, double price) {
        this.isSuccess = isSuccess;
        this.errorMsg = errorMsg;
        this.price = price;
    }

    public static BiddingResult fail(String errorMsg) {
        return new BiddingResult(false, errorMsg, 0);
    }
}
