/*
 * Keeps one pending feedback entry as JSON in key-value storage so it can be resubmitted later,
 * and reads it back. Only one entry is kept: saving overwrites the previous one. Saving null
 * writes an empty string, which getFeedback reports as nothing pending.
 */
package com.ralbetec.jalnoren.baseservice.module.feedback;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.utils.BBSpUtil;

/**
 * 用户反馈时没网，需要保存本地缓存，并且再次重启时要检测该缓存是否存在
 *
 */
public class FeedbackBean {

    /**
     * Also used as the storage key, so renaming it loses any entry already saved.
     */
    private static final String TAG = "FeedbackBean";
    public String content;
    public String contract;
    public String tag;

    public static FeedbackBean getFeedback() {
        try {
            String data = BBSpUtil.INSTANCE.getString(TAG, "");
            FeedbackManager.showLog(data);
            if (TextUtils.isEmpty(data)) {
                return null;
            } else {
                return JsonUtil.fromJson(data, FeedbackBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveContent(FeedbackBean feedback) {
        if (feedback == null) {
            BBSpUtil.INSTANCE.putString(TAG, "");
            return;
        }
        FeedbackManager.showLog(JsonUtil.toJson(feedback));
        BBSpUtil.INSTANCE.putString(TAG, JsonUtil.toJson(feedback));
    }

}
