package com.jalnoren.plugin.base;

import com.ralbetec.jalnoren.base.manager.AppStateReporter;

/**
 * Home-page events of the base plugin: each is recorded as the app state a crash report shows.
 */
public final class HomePageCallback {
    public static final HomePageCallback INSTANCE = new HomePageCallback();

    private HomePageCallback() {
    }

    public void onCreate() {
        AppStateReporter.getInstance().setState(AppStateReporter.APP_STATE_KEY, "首页创建");
    }
}
