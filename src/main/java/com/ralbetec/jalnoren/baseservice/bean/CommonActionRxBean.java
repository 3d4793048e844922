/*
 * Carries one action code plus a map of named values from a sender to a receiver, which read them
 * back by key. String lookups fall back to a default when the key is missing or the stored value
 * is not a String.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class CommonActionRxBean {
    public static final String TAG = "CommonActionRxBean";
    /**
     * Shared by setValue and setStringValue, so a key written by either is read by both getters; a
     * repeated key overwrites the earlier value.
     */
    Map<String, Object> keyMap = new HashMap<>();
    int action;

    public int getAction() {
        return action;
    }

    public String getStringValue(String key, String defaultValue) {
        Object object = keyMap.get(key);
        if (object == null) {
            return defaultValue;
        }
        // A non-String value makes the cast throw ClassCastException, which is caught so the
        // caller gets the default instead.
        try {
            return (String) object;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public Object getValue(String key) {
        return keyMap.get(key);
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setStringValue(String key, String value) {
        keyMap.put(key, value);
    }

    public void setValue(String key, Object object) {
        keyMap.put(key, object);
    }

    /**
     * Source-only annotation that limits action codes to the two constants below.
     */
    @IntDef({Action.PLANS_VIEW_CLICK_PAY, Action.GOBACK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
        //唤醒下单
        int PLANS_VIEW_CLICK_PAY = 0x00000F01;
        //更改返回按钮点击
        int GOBACK = 0x00000101;
    }
}
