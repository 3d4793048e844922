/*
 * Gson adapter that reads a Long leniently, returning 0 for null, empty or unparsable input and
 * for other token kinds, and writes a null Long as 0.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Long容错解析，无法解析时返回0
 *
 */
public class LongTypeAdapter extends TypeAdapter<Long> {
    @Override
    public Long read(JsonReader reader) throws IOException {
        try {
            JsonToken jsonToken = reader.peek();
            if (jsonToken == JsonToken.NULL) {
                reader.nextNull();
                return 0L;
            }
            if (jsonToken == JsonToken.BOOLEAN) {
                boolean b = reader.nextBoolean();
                return b ? 1L : 0L;
            }
            // BigDecimal accepts exponent forms, so 1e3 gives 1000. longValueExact throws for 3.5
            // or for values beyond the long range, and the catch then returns 0.
            if (jsonToken == JsonToken.NUMBER) {
                return new BigDecimal(reader.nextString()).longValueExact();
            }
            if (reader.peek() == JsonToken.STRING) {
                String s = reader.nextString();
                if (!TextUtils.isEmpty(s)) {
                    // parseLong rejects decimal text such as "12.0", which also ends as 0.
                    return Long.parseLong(s);
                }
                return 0L;
            }
            // Objects and arrays are consumed entirely before returning 0.
            reader.skipValue();
            return 0L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public void write(JsonWriter writer, Long value) throws IOException {
        try {
            if (value == null) {
                value = 0L;
            }
            if (0.0 == value) {
                value = 0L;
            }
            // Exceptions from the writer are printed and swallowed, so write does not propagate
            // them.
            writer.value(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
