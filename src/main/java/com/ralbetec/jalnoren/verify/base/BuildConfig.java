package com.ralbetec.jalnoren.verify.base;

/**
 * Build constants of the verify library.
 */
public final class BuildConfig {
    /** Version of the verify library, reported by BaseVerifyForm. */
    public static final int sdkVersionCode = 1;
}
