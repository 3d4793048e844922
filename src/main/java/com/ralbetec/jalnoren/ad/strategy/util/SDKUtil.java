package com.ralbetec.jalnoren.ad.strategy.util;

import java.util.UUID;

public class SDKUtil {
    /** A new id for one placement load (stats and bidding tie their events to it). */
    public static String createRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
