/*
 * Plain holder of one bidding outcome with setters and getters only; nothing checks that the win
 * fields and the loss fields agree, so callers set the ones that fit, and prices are floats as
 * given.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

/**
 * The outcome of a bidding round told to an ad network: won (with the second price) or lost (with the
 * winner and the reason).
 */
public class AdBiddingResult {
    /**
     * A fresh object reads as a loss with reason 0 and no winner until the setters run.
     */
    private boolean win;
    private float price;
    private int lossReason;
    private AdProviderType winAdProviderType;
    /**
     * Kept beside price; the class does not compare the two.
     */
    private float secondPrice;
    private AdProviderType secondAdProviderType;

    /** Text of a loss reason code, for the logs. */
    public static String getLossReson(int lossReason) {
        switch (lossReason) {
            case 1:
                return "lower price";
            case 2:
                return "no result before the end";
            case 3:
                return "request failed";
            case 4:
                return "below the bidding floor price";
            case 5:
                return "get price timeout";
            case 6:
                return "get price failed";
            default:
                return "other(" + lossReason + ")";
        }
    }

    public boolean isWin() { return win; }

    public void setWin(boolean win) { this.win = win; }

    public float getPrice() { return price; }

    public void setPrice(float price) { this.price = price; }

    public int getLossReason() { return lossReason; }

    public void setLossReason(int lossReason) { this.lossReason = lossReason; }

    public AdProviderType getWinAdProviderType() { return winAdProviderType; }

    public void setWinAdProviderType(AdProviderType winAdProviderType) { this.winAdProviderType = winAdProviderType; }

    public float getSecondPrice() { return secondPrice; }

    public void setSecondPrice(float secondPrice) { this.secondPrice = secondPrice; }

    public AdProviderType getSecondAdProviderType() { return secondAdProviderType; }

    public void setSecondAdProviderType(AdProviderType secondAdProviderType) { this.secondAdProviderType = secondAdProviderType; }
}
