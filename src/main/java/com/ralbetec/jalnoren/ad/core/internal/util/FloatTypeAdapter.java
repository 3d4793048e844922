/*
 * Gson adapter that reads a Float leniently, mapping null, empty strings and unparsable or
 * non-numeric values to 0, and writes a null Float as 0.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Float容错解析，无法解析时返回0
 *
 */
public class FloatTypeAdapter extends TypeAdapter<Float> {
    @Override
    public Float read(JsonReader reader) throws IOException {

        try {
            JsonToken jsonToken = reader.peek();
            if (jsonToken == JsonToken.NULL) {
                reader.nextNull();
                return 0f;
            }
            // true maps to 1 and false to 0.
            if (jsonToken == JsonToken.BOOLEAN) {
                boolean b = reader.nextBoolean();
                return b ? 1f : 0f;
            }
            if (jsonToken == JsonToken.STRING) {
                String s = reader.nextString();
                if (!TextUtils.isEmpty(s)) {
                    // Numeric text such as "2.5" parses to 2.5, while text like "abc" throws and
                    // the catch below turns it into 0.
                    return Float.parseFloat(s);
                }
                return 0f;
            }
            // Arrays and objects are skipped whole, so the reader ends up positioned after this
            // value.
            if (jsonToken != JsonToken.NUMBER) {
                reader.skipValue();
                return 0f;
            }
            // Reading the number as a string keeps its literal text for Float.valueOf.
            String s = reader.nextString();
            if (!TextUtils.isEmpty(s)) {
                return Float.valueOf(s);
            }
            return 0f;
        } catch (Exception e) {
            e.printStackTrace();
            return 0f;
        }
    }

    @Override
    public void write(JsonWriter writer, Float value) throws IOException {
        try {
            if (value == null) {
                value = 0f;
            }
            writer.value(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
