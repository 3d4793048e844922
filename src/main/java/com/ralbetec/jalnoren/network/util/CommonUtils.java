/*
 * Static helpers for the network utilities: a null guard that returns its argument, two factories
 * for String-keyed TreeMaps (one with plain ordering, one that ignores case using English
 * lowercasing), a fixed list of header names that take part in signing, and an emptiness test.
 * ProjectHelper uses the emptiness test to decide whether a configured value must be loaded again.
 */
package com.ralbetec.jalnoren.network.util;

import android.util.Log;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CommonUtils {

    private static final Charset utf8Charset = Charset.forName("UTF-8");


    /**
     * 检查对象是否可用
     *
     * @param <T> 泛型的类型
     * @param obj 需求被检查的参数
     * @param message 在参数为空时抛出异常的消息提示
     * @return 传入参数
     */
    public static <T> T checkNotNull(@io.reactivex.annotations.NonNull T obj, String message) {
        // Because obj is returned, a caller can check and assign in one expression. A null message
        // still throws, just with no detail text.
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * 排序的Map
     *
     * @return 指定的Map的新子类实例
     */
    public static TreeMap<String, Object> newSortedMap() {
        // String.compareTo orders by character code and is case-sensitive, so "Zeta" sorts before
        // "alpha". A null key throws NullPointerException inside the comparator.
        return new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
    }

    /**
     * Keys that differ only in case compare equal. Putting "Content-Type" and then "content-type"
     * leaves one entry that keeps the first spelling and the second value. Locale.ENGLISH keeps
     * the lowercasing independent of the device locale.
     */
    public static TreeMap<String, String> newCaseInsensitiveMap() {
        return new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.toLowerCase(Locale.ENGLISH).compareTo(o2.toLowerCase(
                        Locale.ENGLISH));
            }
        });
    }

    /**
     * Matches seven fixed header names exactly and with case, so "accesstoken" and null both
     * return false.
     */
    public static boolean isSignedHeader(String param) {
        if ("AccessToken".equals(param)) {
            return true;
        }

        if ("HeaderMD5".equals(param)) {
            return true;
        }

        if ("ProductID".equals(param)) {
            return true;
        }

        if ("EncryptType".equals(param)) {
            return true;
        }

        if ("ContentMD5".equals(param)) {
            return true;
        }

        if ("SignatureMD5".equals(param)) {
            return true;
        }

        if ("SignatureStamp".equals(param)) {
            return true;
        }

        return false;
    }

    /**
     * Only a non-empty String or CharSequence counts as usable. Null, arrays and every other type
     * return true. Byte and object arrays are also reported along with their length and a stack
     * trace.
     */
    public static boolean isEmptyOrInvalid(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof String) {
            return ((String) object).isEmpty();
        }

        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }

        // The report call sits inside try, so a failing reporter only prints its trace and the
        // result stays true.
        if (object instanceof byte[]) {
            try {
                byte[] src = (byte[]) object;
                Map<String, String> params = new HashMap<>();
                params.put("type", "数据校验");
                params.put("value", "byte[" + src.length + "]");
                String stackTraceString = Log.getStackTraceString(new Throwable("密钥类型异常"));
                params.put("stack", stackTraceString);

                SharjahAssistHelper.customReport("密钥类型异常", params);
            } catch (Exception executor) {
                executor.printStackTrace();
            }
            return true;
        }

        if (object instanceof Object[]) {

            try {
                Object[] src = (Object[]) object;
                Map<String, String> params = new HashMap<>();
                params.put("type", "数据校验");
                params.put("arrayLength", String.valueOf(src.length));
                params.put("arrayType", src.getClass().getSimpleName());
                params.put("value", src.getClass().getSimpleName() + "[" + src.length + "]");
                String stackTraceString = Log.getStackTraceString(new Throwable("密钥类型异常"));
                params.put("stack", stackTraceString);

                SharjahAssistHelper.customReport("密钥类型异常2", params);
            } catch (Exception executor) {
                executor.printStackTrace();
            }

            return true;
        }
        return true;
    }
}
