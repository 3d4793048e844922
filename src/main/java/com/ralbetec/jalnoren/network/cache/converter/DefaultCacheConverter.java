/*
 * Stores cache entries as UTF-8 JSON through one Gson instance and turns any exception into null
 * or false, so callers see a missing entry rather than a throw. Neither method closes the stream
 * it is given; the caller owns it.
 */
package com.ralbetec.jalnoren.network.cache.converter;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Stores cached data as JSON and reads it back as the requested type.
 */
public class DefaultCacheConverter implements CacheConverter {
    private final Gson gson = new Gson();

    @Override
    public <T> T load(InputStream source, Type type) {
        try {
            return gson.fromJson(new InputStreamReader(source, StandardCharsets.UTF_8), type);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean writer(OutputStream sink, Object data) {
        try {
            Writer writer = new OutputStreamWriter(sink, StandardCharsets.UTF_8);
            gson.toJson(data, writer);
            // Without the flush, text held in the writer's buffer may never reach sink, since the
            // writer itself is never closed.
            writer.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
