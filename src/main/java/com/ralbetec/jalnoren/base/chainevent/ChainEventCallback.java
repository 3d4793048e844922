/*
 * Receives notices from a chain run: onChain with its params and state, and onResult with success
 * and interrupt flags.
 */
package com.ralbetec.jalnoren.base.chainevent;

import java.util.Map;

/**
 * 描述：事件拦截回调
 */

public interface ChainEventCallback {
    void onChain(boolean chained, Map<String, Object> params, boolean completed, ChainEvent chain);

    void onResult(boolean success, boolean interrupt, ChainEvent chain);
}
