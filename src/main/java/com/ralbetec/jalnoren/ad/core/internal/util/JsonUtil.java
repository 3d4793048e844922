package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson解析操作类
 *
 */
public class JsonUtil {

    private static final Gson GSON = createGson(true);
    private static final Gson GSON_NO_NULLS = createGson(false);

    /**
     * Throwing here also blocks instances created through reflection.
     */
    private JsonUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * Each adapter is registered for both the boxed and the primitive type, because Gson looks
     * adapters up by exact type. The two Gson instances differ only in how they write nulls.
     * Reading behaves the same in both.
     */
    private static Gson createGson(boolean serializeNulls) {
        GsonBuilder builder =
                new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(Float.class, new FloatTypeAdapter())
                .registerTypeAdapter(float.class, new FloatTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .create();
    }

    /**
     * Specific type fromJson.
     *
     * @param json      后台返回的字符串
     * @param classOfT  Java对象的Class类型
     * @param <T>       任意类型
     * @return Java对象
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Parsing always uses the null-serializing instance. The serializeNulls setting has no
        // effect on reading.
        return GSON.fromJson(json, classOfT);
    }

    /**
     * Get array type.
     *
     * @param classType The type of class.
     * @return array type
     */
    public static Type getArrayType(final Type classType) {
        return TypeToken.getArray(classType).getType();
    }

    /**
     * Return the instance of Gson.
     *
     * @return the instance of Gson
     */
    public static Gson getGson() {
        // Because getGson(true) returns the instance that omits nulls, this overload omits nulls.
        // toJson(object) writes them.
        return getGson(true);
    }

    /**
     * 格式化json字符串，去掉空行
     */
    private static String getJsonFormatResult(String jsonString){
        if(TextUtils.isEmpty(jsonString)){
            return "";
        }
        try{
            if(jsonString.contains("\\/")){
                jsonString = jsonString.replace("\\/", "/");
            }
            // Only empty lines are dropped; lines made only of spaces are kept. Each kept line
            // ends with "\n", so a non-empty result always has a trailing newline. Any failure
            // returns "".
            String[] arr = jsonString.split(System.getProperty("line.separator"));
            StringBuilder sb = new StringBuilder();
            for(String str:arr){
                if(!TextUtils.isEmpty(str)){
                    sb.append(str);
                    sb.append("\n");
                }
            }
            return sb.toString();

        }catch (Exception e){
            return "";
        }
    }

    /**
     * 格式化数据
     */
    public static String getJsonFormatStringFromObject(Object data){
        if(data != null){
            String msg = "";
            if(data instanceof JSONObject){
                try {
                    // Objects are indented by 4 spaces. If indenting fails, the compact form is
                    // used instead.
                    msg = ((JSONObject) data).toString(4);
                } catch (JSONException e) {
                    msg = ((JSONObject) data).toString();
                }
            }
            if(data instanceof String){
                msg = (String) data;
                try {
                    // Only strings starting exactly with "{" or "[" are reformatted. Leading
                    // spaces, or text that is not valid JSON, leave the string unchanged.
                    if(msg.startsWith("{")){
                        msg = new JSONObject(msg).toString(4);
                    }else if(msg.startsWith("[")){
                        msg = new JSONArray(msg).toString(4);
                    }
                } catch (JSONException e) {
                }
            }
            // Data that is neither a JSONObject nor a String leaves msg empty, so the result is
            // "".
            return getJsonFormatResult(msg);
        }else{
            return "";
        }
    }

    /**
     * Get list type.
     *
     * @param classType The type of class.
     * @return list type
     */
    public static Type getListType(final Type classType) {
        return TypeToken.getParameterized(List.class, classType).getType();
    }

    /**
     * Get map type.
     *
     * @param keyType   The type of key.
     * @param valueType The type of value.
     * @return map type
     */
    public static Type getMapType(final Type keyType, final Type valueType) {
        return TypeToken.getParameterized(Map.class, keyType, valueType).getType();
    }

    /**
     * Get set type.
     *
     * @param classType The type of class.
     * @return set type
     */
    public static Type getSetType(final Type classType) {
        return TypeToken.getParameterized(Set.class, classType).getType();
    }

    /**
     * Get type.
     *
     * @param rawType       The raw type.
     * @param typeArguments The type of type arguments.
     * @return type
     */
    public static Type getType(final Type rawType, final Type... typeArguments) {
        return TypeToken.getParameterized(rawType, typeArguments).getType();
    }

    /**
     * Java对象toJson字符串
     *
     * @param object Java对象
     * @return Json字符串
     */
    public static String toJson(Object object) {
        return toJson(object, true);
    }

    /**
     * Specific type fromJson.
     *
     * @param json     后台返回的字符串
     * @param typeOfT  Type type
     * @param <T>      任意类型
     * @return Java对象
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    /**
     * Return the instance of Gson.
     *
     * @param excludeNulls True to get the Gson that does not serialize nulls.
     * @return the instance of Gson
     */
    public static Gson getGson(final boolean excludeNulls) {
        // true returns the instance that omits null fields, false the one that writes them.
        if (excludeNulls) {
            return GSON_NO_NULLS;
        }
        return GSON;
    }

    /**
     * Java对象toJson字符串
     *
     * @param object         Java对象
     * @param serializeNulls True to be set to gson.
     * @return Json字符串
     */
    public static String toJson(Object object, boolean serializeNulls) {
        // true writes null fields as JSON null; false omits them.
        Gson gson = serializeNulls ? GSON : GSON_NO_NULLS;
        return gson.toJson(object);
    }

    /**
     * Specific type fromJson.
     *
     * @param reader    后台返回的字符串Reader
     * @param classOfT  Java对象的Class类型
     * @param <T>       任意类型
     * @return Java对象
     */
    public static <T> T fromJson(Reader reader, Class<T> classOfT) {
        return GSON.fromJson(reader, classOfT);
    }

    /**
     * Java对象toJson字符串
     *
     * @param object        Java对象
     * @param specificType  特定返回的类型
     * @return Json字符串
     */
    public static String toJson(Object object, Type specificType) {
        return toJson(object, specificType, true);
    }

    /**
     * Specific type fromJson.
     *
     * @param reader   后台返回的字符串Reader
     * @param typeOfT  Type type
     * @param <T>      任意类型
     * @return Java对象
     */
    public static <T> T fromJson(Reader reader, Type typeOfT) {
        return GSON.fromJson(reader, typeOfT);
    }

    /**
     * Java对象toJson字符串
     *
     * @param object        Java对象
     * @param specificType  特定返回的类型
     * @param serializeNulls True to be set to gson.
     * @return Json字符串
     */
    public static String toJson(Object object, Type specificType, boolean serializeNulls) {
        Gson gson = serializeNulls ? GSON : GSON_NO_NULLS;
        return gson.toJson(object, specificType);
    }
}
