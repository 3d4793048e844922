package com.ralbetec.jalnoren.ad.core.internal.splash;

import android.content.Context;
import android.view.View;

import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;

import java.util.List;

/**
 * The action bar of a splash ad (e.g. shake to open): its view, the views that click, and its life.
 */
public interface ISplashActionBar {
    void init(Context context, IBaseNativeViewListener listener);

    View getRootView();

    List<View> getClickViewList();

    /** Plays the click (with an effect or not), then runs after. */
    void onClick(boolean effect, Runnable after);

    void pause();

    void resume();

    void destroy();
}
