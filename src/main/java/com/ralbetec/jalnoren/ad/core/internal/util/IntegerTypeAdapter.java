/*
 * A Gson adapter that keeps a bad Integer value from failing the parse. read maps each JSON token
 * kind to an int, and write puts 0 in place of null.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 自定义 TypeAdapter,避免 Integer 转换抛异常: null, an empty string and unparseable input read as 0,
 * true as 1, a decimal ("2.7") is cut to its whole part.
 */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public Integer read(JsonReader reader) throws IOException {
        try {
            // peek looks at the token without consuming it, so each branch consumes exactly one
            // value.
            JsonToken token = reader.peek();
            if (token == JsonToken.NULL) {
                reader.nextNull();
                return 0;
            } else if (token == JsonToken.BOOLEAN) {
                return reader.nextBoolean() ? 1 : 0;
            } else if (token == JsonToken.STRING) {
                String strVal = reader.nextString();
                // A string is parsed as a double and cast, so "2.7" gives 2 and "-2.7" gives -2.
                // When "abc" throws, the string is already consumed, so the reader still moves
                // past it.
                return TextUtils.isEmpty(strVal) ? 0 : (int) Double.parseDouble(strVal);
            } else if (token == JsonToken.NUMBER) {
                // The cast clamps out-of-range values, so 1e12 reads as 2147483647.
                return (int) reader.nextDouble();
            } else {
                // An array or object is skipped whole and reads as 0.
                reader.skipValue();
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        try {
            // null is written as 0, so a round trip turns a missing value into 0.
            out.value((null == value) ? Integer.valueOf(0) : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
