/*
 * Callback contract with two events: onAction receives a value that may be null, and onDismiss
 * carries nothing.
 */
package com.ralbetec.jalnoren.ds.base.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActionListener {
    void onAction(@Nullable String value);

    void onDismiss();

    /**
     * Singleton that ignores both events; its private constructor leaves INSTANCE as the only way
     * to get one.
     */
    final class NoOpActionListener implements ActionListener {
        @NotNull
        public static final NoOpActionListener INSTANCE = new NoOpActionListener();

        private NoOpActionListener() {}

        @Override
        public void onAction(@Nullable String value) {
        }

        @Override
        public void onDismiss() {
        }
    }
}
