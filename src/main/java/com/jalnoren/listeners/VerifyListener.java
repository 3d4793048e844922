package com.jalnoren.listeners;

/**
 * Outcome of a parent (traffic) verification dialog.
 */
public interface VerifyListener {
    void onVerifyPassed();

    /** @param locked whether verification is now locked after too many failures */
    void onVerifyFailed(boolean locked);
}
