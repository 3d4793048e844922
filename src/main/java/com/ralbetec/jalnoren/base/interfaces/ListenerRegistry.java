package com.ralbetec.jalnoren.base.interfaces;

/**
 * Interface for managing listener registration and removal
 * @param <T> The type of listener this registry manages
 */
public interface ListenerRegistry<T> {

    /**
     * Registers a new listener with this registry
     * @param listener The listener instance to register
     */
    public void addListener(T listener);

    /**
     * Removes a previously registered listener
     * @param listener The listener instance to remove
     */
    public void removeListener(T listener);

}
