package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * A load stopped by a rule (cap, interval, config); it carries the AdError reported for it, and the
 * error's description as the reason for the logs.
 */
public class AdStatusException extends RuntimeException {
    public final AdError adError;
    public final String reason;

    public AdStatusException(AdError adError) {
        super(adError == null ? null : adError.getDesc());
        this.adError = adError;
        this.reason = adError == null ? "" : adError.getDesc();
    }
}
