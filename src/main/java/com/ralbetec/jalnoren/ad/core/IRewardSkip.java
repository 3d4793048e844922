package com.ralbetec.jalnoren.ad.core;

/**
 * Asks the user to confirm skipping a reward video; the answer goes to the result.
 */
public interface IRewardSkip {
    void showConfirm(IRewardSkipResult result);
}
