package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/**
 * What the host hears about a click: the outcome, whether the click may go on (filterCallback), and each action
 * state on the way. Each step has a default, so a host overrides only those it needs.
 */
public interface IClickActionCallback {
    default void onSucceed() {
    }

    default void onFail(int status, String errorInfo) {
    }

    /** Whether the SDK may go on with the click itself; true unless the host says otherwise. */
    default boolean filterCallback() {
        return true;
    }

    default void actionState(int actionState, Map<String, String> extra) {
    }
}
