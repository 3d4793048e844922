package com.ralbetec.jalnoren.ad.core;

/**
 * Open-ad (app-open) providers, found through manifest meta-data JALNOREN_AD_&lt;TYPE&gt;_OPEN.
 */
public enum AdOpenProviderType {
    ADMOB
}
