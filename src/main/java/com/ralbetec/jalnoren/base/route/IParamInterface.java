/*
 * Declares how the parameters of a route request are added and read. Each add returns an
 * IParamInterface so calls can be chained. Plain getters take a default, and list and map getters
 * take a Type for the element.
 */
package com.ralbetec.jalnoren.base.route;

import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Reads and adds the parameters of a route request.
 */
public interface IParamInterface {
    /**
     * The overloads differ only in value type; what a reader later gets for a different type
     * depends on the implementation.
     */
    IParamInterface addParam(String name, String value);

    IParamInterface addParam(String name, boolean value);

    IParamInterface addParam(String name, int value);

    IParamInterface addParam(String name, long value);

    IParamInterface addParam(String name, double value);

    boolean hasParam(String key);

    boolean getBooleanParam(String key, boolean defaultValue);

    String getStringParam(String key, String defaultValue);

    int getIntParam(String key, int defaultValue);

    long getLongParam(String key, long defaultValue);

    double getDoubleParam(String key, double defaultValue);

    /**
     * Unlike the plain getters, this one and getUrlParam take no default value.
     */
    JsonObject getJsonObjectParam(String key);

    <T> List<T> getListParam(String key, Type typeOfT);

    <T> Map<String, T> getMapParam(String key, Type typeOfT);

    String getUrlParam(String key);
}
