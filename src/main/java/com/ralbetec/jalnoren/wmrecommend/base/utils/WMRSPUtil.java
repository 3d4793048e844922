/*
 * Reads and writes typed values in a named SharedPreferences file, with both keys and values
 * stored as lowercase hex text. Every put turns the value into its string form, hex-encodes the
 * bytes and saves them with putString under the hex-encoded key; every get reverses this and
 * parses the text, falling back to the caller's default when the entry is missing or cannot be
 * parsed. Key encodings are cached in static maps for the life of the process.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class WMRSPUtil {

    public static final String SP_GLOBAL_CONFIG = "babybuswmrsdk_config";
    public static final String SP_NAME = "babybuswmrsdk";

    /**
     * 编码和解码的相关缓存映射
     * */
    private static Map<String, String> encodeMap = new HashMap<>();
    private static Map<String, String> decodeMap = new HashMap<>();

    /**
     * 字节数组转字符串
     * */
    public static String bytes2HexString(byte[] bytes) {
        // Each byte becomes two lowercase hex digits, high nibble first: the bytes of "true" give
        // "74727565", and an empty array gives an empty string.
        final byte[] hexArray = "0123456789abcdef".getBytes();
        byte[] hexChars = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >> 4 & 0xF];
            hexChars[i * 2 + 1] = hexArray[v & 0xF];
        }
        try {
            return new String(hexChars, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清除指定sp文件
     * */
    public static void clear(Context context, String spName) {
        try {
            if (context != null) {
                // Removes every entry in the named file, including any not written through this
                // class's encoding; apply commits asynchronously.
                SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                SharedPreferences.Editor mEdit = mSharedPreferences.edit();
                mEdit.clear().apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 解码
     * */
    private static String decode(String encodedKey) {
        String result = decodeMap.get(encodedKey);

        if (!decodeMap.containsKey(encodedKey)) {
            // Builds the text with the platform default charset, the same one encode uses through
            // getBytes, so a round trip returns the original key.
            result = new String(hexString2Bytes(encodedKey));
            decodeMap.put(encodedKey, result);
        }

        return result;
    }

    /**
     * 编码
     * */
    private static String encode(String key) {
        String result = encodeMap.get(key);

        if (!encodeMap.containsKey(key)) {
            // For example the key "id" is stored as "6964".
            result = bytes2HexString(key.getBytes());
            encodeMap.put(key, result);
        }

        return result;
    }

    /**
     * 获取bool型sp值
     * */
    public static boolean getBoolean(Context context, String spName, String key, boolean defaultValue) {
        String strValue;
        try {
            if (context != null) {
                SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                // A missing entry and an entry whose stored text is empty both return the default.
                strValue = mSharedPreferences.getString(encode(key),"");
                if("".equals(strValue)){
                    return defaultValue;
                }
                strValue = new String(hexString2Bytes(strValue));
            } else {
                return defaultValue;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return defaultValue;
        }
        try {
            // parseBoolean does not reject bad text: anything other than "true" in any letter case
            // reads as false, not as the default.
            return Boolean.parseBoolean(strValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * 获取int型sp值
     * */
    public static int getInt(Context context, String spName, String key, int defaultValue) {
        String strValue;
        try {
            if (context != null) {
                SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                strValue = mSharedPreferences.getString(encode(key),"");
                if("".equals(strValue)){
                    return defaultValue;
                }
                strValue = new String(hexString2Bytes(strValue));
            } else {
                return defaultValue;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return defaultValue;
        }
        try {
            // Text that is not a valid int, such as a value saved by putLong beyond int range,
            // falls back to the default.
            return Integer.parseInt(strValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * 获取long型sp值
     * */
    public static Long getLong(Context context, String spName, String key, Long defaultValue) {
        try {
            if (context == null) {
                // Unlike the other getters, a null context returns 0 here instead of defaultValue.
                return 0l;
            }
            SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            String strValue = mSharedPreferences.getString(encode(key),"");
            if("".equals(strValue)){
                return defaultValue;
            }
            strValue = new String(hexString2Bytes(strValue));
            try{
                return Long.parseLong(strValue);
            }catch(Exception ex){
                return defaultValue;
            }

        } catch (Error ex) {
            ex.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * 获取string型sp值
     * */
    public static String getString(Context context, String spName, String key, String defaultValue) {
        String strValue;
        try {
            if (context != null) {
                SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                strValue = mSharedPreferences.getString(encode(key),"");
                // putString of an empty string also stores an empty hex string, so an empty value
                // reads back as defaultValue.
                if(!"".equals(strValue)) {
                    strValue = new String(hexString2Bytes(strValue));
                }else{
                    return defaultValue;
                }
            } else {
                // A null context returns null, not defaultValue.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
        return strValue;

    }

    /**
     * 字符串转字节数组
     * */
    public static byte[] hexString2Bytes(String src) {
        // Two characters make one byte, and an odd trailing character is ignored: "4f7" gives the
        // single byte 0x4f.
        int len = src.length() / 2;
        byte[] ret = new byte[len];
        int idx = 0;
        for (int i = 0; i < len; i++) {
            final char c = src.charAt(idx++);
            final char c2 = src.charAt(idx++);
            int tmp = (parse(c) << 4) | parse(c2);
            ret[i] = (byte) tmp;
        }
        return ret;
    }

    private static int parse(char c) {
        // Digits and letters of either case map to 0 to 15; other characters are not rejected and,
        // after masking with 0x0f, still yield a value in that range.
        return ((c >= 'a') ? (c - 'a' + 10)
                : ((c >= 'A') ? (c - 'A' + 10) : (c - '0'))) & 0x0f;
    }

    /**
     * 保存bool型sp值
     * */
    public static void putBoolean(Context context, String spName, String key, boolean value) {
        try {
            if (context != null) {
                SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                SharedPreferences.Editor mEdit = mSharedPreferences.edit();
                // The boolean is stored as the hex of its text, "true" becoming "74727565", which
                // getBoolean decodes and parses.
                mEdit.putString(encode(key), bytes2HexString((value + "").getBytes()));
                mEdit.apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 保存int型sp值
     * */
    public static void putInt(Context context, String spName, String key, int value) {
        try {
            if (context != null) {
                SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                SharedPreferences.Editor mEdit = mSharedPreferences.edit();
                // The int is saved as decimal text, so 42 is stored as "3432".
                mEdit.putString(encode(key), bytes2HexString((value + "").getBytes()));
                mEdit.apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 保存long型sp值
     * */
    public static void putLong(Context context, String spName, String key, long value) {
        try {
            if (context != null) {
                SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                SharedPreferences.Editor mEdit = mSharedPreferences.edit();
                // Uses the same decimal-text form as putInt, so getLong can read any saved int and
                // getInt can read a long that fits in int range.
                mEdit.putString(encode(key), bytes2HexString((value + "").getBytes()));
                mEdit.apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 保存string型sp值
     * */
    public static void putString(Context context, String spName, String key, String value) {
        try {
            if (context != null) {
                SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                SharedPreferences.Editor mEdit = mSharedPreferences.edit();
                // A null value fails while being converted to hex; the exception is caught and
                // nothing is written.
                mEdit.putString(encode(key), bytes2HexString(value.getBytes()));
                mEdit.apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除sp项
     * */
    public static void remove(Context context, String spName, String key) {
        try {
            if (context != null) {
                SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                SharedPreferences.Editor mEdit = mSharedPreferences.edit();
                // The key is encoded the same way as in the put methods, so the stored entry is
                // found.
                mEdit.remove(encode(key)).apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
