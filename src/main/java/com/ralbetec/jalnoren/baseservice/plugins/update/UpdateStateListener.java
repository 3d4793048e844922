/*
 * Callback base class whose onFinish does nothing unless a subclass overrides it.
 */
package com.ralbetec.jalnoren.baseservice.plugins.update;

public abstract class UpdateStateListener {
    public void onFinish(){};
}
