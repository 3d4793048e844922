package com.jalnoren.managers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnoren.bean.PreRequestBean;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pre-requests: the requests listed in the remote config "matrix_Pre_Request" start once the SDKs
 * are up, so the engine can read their answers later (route base/getPreRequestData). A faulty
 * entry or a request's answer is shown as a debug toast.
 */
public class ErrorReporter {
    public static final String PRE_REQUEST_CONFIG_KEY = "matrix_Pre_Request";
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private final List<PreRequestBean> requests = new ArrayList<>();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Starts every valid configured request; a second call starts them again.
     */
    public void start() {
        List<PreRequestBean> beans = ConfigManager.getInstance().getConfigList(PRE_REQUEST_CONFIG_KEY, PreRequestBean.class);
        List<PreRequestBean> started = new ArrayList<>();
        if (beans != null) {
            for (PreRequestBean bean : beans) {
                if (bean == null || bean.checkIsError()) {
                    continue;
                }
                bean.setParamsMapLogic();
                bean.createRequestObserver();
                bean.doPreRequest();
                started.add(bean);
            }
        }
        synchronized (requests) {
            requests.clear();
            requests.addAll(started);
        }
    }

    /**
     * The started requests and what each has received so far ("" while it waits), as a JSON array.
     */
    public String getPreRequestData() {
        JsonArray array = new JsonArray();
        synchronized (requests) {
            for (PreRequestBean bean : requests) {
                JsonObject item = new JsonObject();
                item.addProperty("requestType", bean.getRequestType());
                item.addProperty("url", bean.getUrl());
                item.addProperty("headers", bean.getHeaders());
                item.addProperty("params", bean.getParamsStr());
                item.addProperty("response", bean.getCacheResponse());
                array.add(item);
            }
        }
        return array.toString();
    }

    public void reportError(String message) {
        LogUtil.e(TAG, message);
        ToastUtil.showDebugToast(message);
    }

    public void showMessage(String message) {
        ToastUtil.showDebugToast(message);
    }
}
