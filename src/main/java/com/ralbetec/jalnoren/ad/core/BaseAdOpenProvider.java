package com.ralbetec.jalnoren.ad.core;

/**
 * Base of an open-ad (app-open) provider, named by manifest meta-data JALNOREN_AD_&lt;TYPE&gt;_OPEN and made
 * by AdOpenProviderLoader through its no-argument constructor.
 */
public abstract class BaseAdOpenProvider {
}
