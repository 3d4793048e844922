package com.ralbetec.jalnoren.engine.template;

/**
 * Told before and after the engine's surface is torn down.
 */
public interface ISurfaceViewDestroyListener {
    void beforeSurfaceDestroyed();

    void afterSurfaceDestroyed();
}
