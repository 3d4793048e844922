/*
 * Submits user feedback to the server and resubmits a locally cached entry at startup.
 * postFeedback builds a request body from contract, content and an optional tag, sends it on the
 * IO scheduler, and reports the outcome on the main thread through a callback that takes a success
 * flag and a message. saveFeedback writes an entry through FeedbackBean. initData reads that entry
 * back, posts it, and clears it only after the server reports success.
 */
package com.ralbetec.jalnoren.baseservice.module.feedback;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.network.BaseObserver2;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function2;

import okhttp3.RequestBody;

public class FeedbackManager {
    private static final String TAG = "FeedbackManager";
    /**
     * Lazily created with double-checked locking; volatile keeps other threads from seeing a
     * partly built instance.
     */
    private static volatile FeedbackManager instance;

    public static FeedbackManager get() {
        if (instance == null) {
            synchronized (FeedbackManager.class) {
                if (instance == null) {
                    instance = new FeedbackManager();
                }
            }
        }
        return instance;
    }


    public static void showLog(String msg) {
        LogUtil.d(TAG, msg);
    }


    /**
     * 启动时检查本地缓存的反馈，如有则重新提交，成功后清除缓存
     */
    public void initData() {
        FeedbackBean feedback = FeedbackBean.getFeedback();
        if (feedback != null) {
            postFeedback(feedback.contract, feedback.content, feedback.tag, new Function2<Boolean, String, Boolean>() {
                @Override
                public Boolean invoke(Boolean aBoolean, String s) {
                    // A failed retry leaves the cache in place, so the same entry is tried again
                    // on the next initData call.
                    if (aBoolean) {
                        showLog("重启后提交反馈成功");
                        FeedbackBean.saveContent(null);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Shorthand that passes a null tag, so no feedbackTags field is sent.
     */
    public void postFeedback(String contract, String content, Function2<Boolean, String, Boolean> callback) {
        postFeedback(contract, content, null, callback);
    }

    /**
     * Overwrites any entry already cached; nothing is sent to the server here.
     */
    public void saveFeedback(String contract, String content, String tag) {
        FeedbackBean feedbackBean = new FeedbackBean();
        feedbackBean.content = content;
        feedbackBean.contract = contract;
        feedbackBean.tag = tag;
        FeedbackBean.saveContent(feedbackBean);
    }


    public void postFeedback(String contract, String content, String tag, Function2<Boolean, String, Boolean> callback) {
        // With no active network the method returns at once and does not invoke the callback.
        if (!NetUtil.isNetActive()) {
            return;
        }
        RequestUtil.Body body = RequestUtil.createRequestBody()
                .addParameter("contract", contract)
                .addParameter("content", content);
        // The tag field is added only when non-null; an empty string is still sent.
        if (tag != null) {
            body.addParameter("feedbackTags", tag);
        }
        RequestBody requestBody = body.build();

        FeedbackApiManager.createService().postVipFeedback(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<BBResponse<JsonObject>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport and parse errors both produce the fixed failure text; callback
                        // must be non-null, or invoke throws here and in onNext.
                        callback.invoke(false, "提交反馈失败");
                    }

                    @Override
                    public void onNext(BBResponse<JsonObject> bbResponse) {
                        // A delivered response can still report failure. In that case the server's
                        // message is passed on when present. For example, isSuccess false with an
                        // empty message yields (false, the same fixed text as onError).
                        if (bbResponse.isSuccess()) {
                            callback.invoke(true, "您的反馈已收到，感谢您的支持~");
                        } else {
                            if (!TextUtils.isEmpty(bbResponse.getMessage())) {
                                callback.invoke(false, bbResponse.getMessage());
                            } else {
                                callback.invoke(false, "提交反馈失败");
                            }
                        }
                    }
                });
    }
}
