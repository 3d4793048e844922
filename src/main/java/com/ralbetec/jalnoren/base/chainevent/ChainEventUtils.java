/*
 * Holds one static startChain hook whose body is empty, so calling it has no effect.
 */
package com.ralbetec.jalnoren.base.chainevent;

import java.util.Map;

/**
 * 描述：事件自定义装饰
 */

public final class ChainEventUtils {
    public static void startChain(ChainEventCallback record, boolean colour, Map target, boolean progress, ChainEvent chainEvent) {
    }
}
