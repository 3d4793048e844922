/*
 * Singleton that holds cs key/value pairs in a map, where the latest write for a key wins.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：业务设置的常用变量（setCS），保存最新值
 */
public class CommonParamsLogic {

    private static final CommonParamsLogic INSTANCE = new CommonParamsLogic();
    private final Map<String, String> params = new HashMap<>();

    private CommonParamsLogic() {
    }

    public static synchronized CommonParamsLogic getInstance() {
        return INSTANCE;
    }

    /**
     * Clears every stored param; the arguments do not affect the result.
     */
    public void init(Context context, String appKey, String channel) {
        params.clear();
    }

    public synchronized void setParam(String key, String value) {
        // Null or empty keys are dropped. A null value is stored as given, since HashMap accepts
        // it.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        params.put(key, value);
    }
}
