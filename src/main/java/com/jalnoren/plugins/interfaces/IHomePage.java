/*
 * Home page contract: enter a game, return home, lifecycle hooks, data requests, readiness and
 * loading checks.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 主页功能插件
 *
 */
public interface IHomePage {
    void intoGame();

    void goBackToHomePage();

    void initHomePage();

    void onShowHome();

    void onDestroyHome();

    void requestData();

    boolean isHomeReady();

    boolean isLoading();


}
