package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * Holds notch listeners, for example a BaseActivity for its fragments.
 */
public interface INotchChangeManager {
    void addNotchUpdateListener(INotchChangeListener notchChangeListener);

    void removeNotchUpdateListener(INotchChangeListener notchChangeListener);
}
