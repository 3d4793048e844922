package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

/**
 * An ad object of one placement (BNative, BInterstitial...), as the host holds it.
 */
public interface IBaseAd {
    boolean isLoaded();

    boolean isLoading();

    boolean isShowing();

    void pause(Activity activity);

    void resume(Activity activity);

    void destroy(Context context);
}
