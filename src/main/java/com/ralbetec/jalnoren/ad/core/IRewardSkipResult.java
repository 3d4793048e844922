/*
 * Answer handed to IRewardSkip.showConfirm: confirm or cancel the skip.
 */
package com.ralbetec.jalnoren.ad.core;

public interface IRewardSkipResult {
    void confirm();

    void cancel();
}
