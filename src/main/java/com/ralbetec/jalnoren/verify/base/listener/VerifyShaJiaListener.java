package com.ralbetec.jalnoren.verify.base.listener;

import java.util.Map;

/**
 * Records the verify screens' analytics events.
 */
public interface VerifyShaJiaListener {
    void recordEvent(String eventId, String[] form, Map<String, String> extras);
}
