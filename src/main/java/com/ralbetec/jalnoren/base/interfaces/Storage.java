package com.ralbetec.jalnoren.base.interfaces;

/**
 * Interface for data storage and retrieval operations
 */
public interface Storage {

    /**
     * Retrieves stored data
     * @return stored data object
     */
    public Object get();

    /**
     * Retrieves data as specified type
     * @param type target class type for conversion
     * @return data as type T
     */
    public <T> T getAs(Object defaultValue, Class<T> type);

    /**
     * Stores data object
     * @param data object to store
     */
    public void put(Object data);
}
