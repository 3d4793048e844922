/*
 * Declares two web navigation calls; unlike the interfaces around it, it does not extend
 * IBasePlugin.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import java.util.List;

public interface IWebViewBus {

    void openWebNavigator(int type);

    void isAppInstalledForMassData(List<String> packages);
}
