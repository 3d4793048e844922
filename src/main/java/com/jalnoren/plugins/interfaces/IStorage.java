/*
 * Key-value store whose put takes an extra string beside key and value.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 基础功能插件
 *
 */
public interface IStorage {
    void putValue(String extData,String key,String value);

    String getValue(String key);

    void remove(String key);
}
