/*
 * Callback with one method, onExit, which carries no data.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IWMRExitListener {
    void onExit();
}
