/*
 * Reads a per-package channel value from the Android system property whose key is "ro.channel."
 * followed by the running app's package name. getHuaweiChannel builds that key and hands it to
 * getSystemProperty, which reaches the hidden android.os.SystemProperties class by reflection.
 * Every exception is caught and logged there, so a caller gets an empty string instead of a
 * failure.
 */
package com.jalnoren.utils;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ChannelUtil2 {

    /**
     * 获取系统属性。
     * <p>
     * 利用反射的方式获取SystemProperties来读取值。
     *
     * @param property 属性的key。
     * @return 属性值。
     */
    private static String getSystemProperty(String property) {
        String value = "";
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            // The class object is passed as the receiver only to fill the argument; Method.invoke
            // ignores the receiver for a static method such as get.
            value = (String) method.invoke(spClz, property);
        } catch (ClassNotFoundException e) {
            Log.e("", "get huawei channel meets ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("", "get huawei channel meets NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("", "get huawei channel meets IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("", "get huawei channel meets InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            Log.e("", "get huawei channel meets Exception" + e.getMessage());
        }
        Log.i("", "get huawei channel is: " + value);
        return value;
    }

    public static String getHuaweiChannel() {
        String result = "";
        //华为方式获取
        String huaweiProperty = "ro.channel." + App.get().packageName;
        String huaweiChannel = ChannelUtil2.getSystemProperty(huaweiProperty);
        // TextUtils.isEmpty treats null and "" alike, so in both cases the method returns "" and
        // never null.
        if (!TextUtils.isEmpty(huaweiChannel)) {
            result = huaweiChannel;
        }
        return result;
    }

}
