package com.ralbetec.jalnoren.base.modules;

import java.lang.reflect.Type;

public interface JsonConverter {
    /**
     * json序列化
     */
    String toJson(Object object);

    String toJsonString(Object object);

    /**
     * json反序列化
     *
     * @param json jsonstring
     * @param cls  class
     * @return bean
     */
    <T> T fromJson(String json, Class<T> cls);

    <T> T fromJsonType(String json, Type type);
}
