package com.ralbetec.jalnoren.network.cache.converter;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * Turns cached data into bytes on disk and back.
 */
public interface CacheConverter {
    <T> T load(InputStream source, Type type);

    boolean writer(OutputStream sink, Object data);
}
