/*
 * Gson adapter for Double that returns 0 instead of failing. Null, empty strings, unparsable
 * strings and other token kinds become 0, and booleans become 1 or 0. Writing a null Double emits
 * 0 rather than JSON null.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 自定义 TypeAdapter,避免 Double 转换抛 Expect DOUBLE,not NULL...
 *
 */
public class DoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    public Double read(JsonReader reader) throws IOException {
        try {
            JsonToken token = reader.peek();
            if (token == JsonToken.NULL) {
                reader.nextNull();
                return 0d;
            } else if (token == JsonToken.BOOLEAN) {
                // true maps to 1 and false maps to 0.
                return reader.nextBoolean() ? 1d : 0d;
            } else if (token == JsonToken.NUMBER) {
                return reader.nextDouble();
            } else if (token == JsonToken.STRING) {
                String strVal = reader.nextString();
                if (!TextUtils.isEmpty(strVal)) {
                    // Non-numeric text throws NumberFormatException, which is caught below and
                    // yields 0. For example, "1.5" gives 1.5 and "abc" gives 0.
                    return Double.parseDouble(strVal);
                } else {
                    return 0d;
                }
            } else {
                // Arrays and objects are consumed whole, so the reader moves on to the next value.
                reader.skipValue();
                return 0d;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure yields 0 rather than propagating to the enclosing Gson parse.
            return 0D;
        }
    }

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        try {
            out.value((null == value) ? Double.valueOf(0d) : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
