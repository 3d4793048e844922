package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/**
 * A provider that records its SDK's crashes and fuses (turns off) the SDK after too many.
 */
public interface IErrorCollectionProvider {
    boolean checkErrorRecoverInfo(Context context);

    void saveErrorInfo(Context context, String sdkVersion, String errorInfo, String className);

    void analyzeAndUpdate(Context context);

    int getAdExceptionCount(Context context, AdProviderType adProviderType);

    int getAdFuseRecoverCount(Context context, AdProviderType adProviderType);

    boolean getAdFuseSwitch(Context context, AdProviderType adProviderType);

    void resetErrorRecoverCount(Context context, AdProviderType adProviderType);
}
