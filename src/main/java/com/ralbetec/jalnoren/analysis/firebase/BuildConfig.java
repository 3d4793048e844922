package com.ralbetec.jalnoren.analysis.firebase;

/**
 * Version of the Firebase analysis module, reported by FirebaseModule.
 */
public final class BuildConfig {
    public static final int sdkVersionCode = 40302;
}
