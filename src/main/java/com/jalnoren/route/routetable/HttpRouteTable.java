/*
 * Lets callers make HTTP GET, JSON POST and multipart upload requests through routed actions in
 * the base group, and exposes the stored pre-request data as an IPC action. Each HTTP handler
 * validates the url, reads its callback parameters, and maps the request's platform to an id
 * string. It then builds a PlatformRequestObserver and passes it to HttpRequestUtil. The handler
 * returns success as soon as the request is handed off, and the request's outcome is left to the
 * observer.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.managers.ErrorReporter;
import com.jalnoren.utils.HttpRequestUtil;
import com.jalnoren.utils.network.PlatformRequestObserver;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.utils.PermissionUtil;

import java.io.File;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRouteTable {

    public static void registerRoutes() {
        registerIpcAction("getPreRequestData", HttpRouteTable::getPreRequestData);
        registerAction("getRequest", HttpRouteTable::getRequest);
        registerAction("postRequest", HttpRouteTable::postRequest);
        registerAction("uploadFile", HttpRouteTable::uploadFile);
    }

    private static void registerAction(String actionName, BBRouteFunction action) {
        BBRoute.addAction("base", actionName, action);
    }

    private static void registerIpcAction(String actionName, BBRouteFunction action) {
        // Only getPreRequestData is registered through addIPCAction; the other three actions use
        // addAction, also under base.
        BBRoute.addIPCAction("base", actionName, action);
    }

    public static BBRouteResponse getPreRequestData(BBRouteRequest request) {
        // The stored pre-request data string is returned as the JSON result without any checks.
        String preRequestDataJsonStr = ErrorReporter.getInstance().getPreRequestData();
        return BBRoute.getJsonResult(preRequestDataJsonStr);
    }

    public static BBRouteResponse getRequest(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        String params = request.getStringParam("get_params", "");
        String headers = request.getStringParam("headers", "");
        String callbackMethod = request.getStringParam("callback_method", "");
        String callbackKey = request.getStringParam("callback_key", "");
        Map<String, String> paramsMap = null;
        // get_params must be a JSON object of string values. An empty value leaves the map null,
        // and a parse failure returns a parameter error naming get_params without sending
        // anything.
        if (!TextUtils.isEmpty(params)) {
            try {
                paramsMap = JsonUtil.fromJson(params, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return BBRoute.getRequestParamError("get_params");
            }
        }
        String callbackName = request.getStringParam("callbackName", "");
        // The platform number becomes the observer's id as text, except platform 1, which maps to
        // "2" when the app uses its secondary platform and to "1" otherwise. For example, platform
        // 3 gives "3". postRequest and uploadFile repeat this mapping.
        String id = request.getPlatform() + "";
        if (request.getPlatform() == 1) {
            id = App.get().useSecondaryPlatform ? "2" : "1";
        }
        // A non-empty callbackName selects the named observer, and callback_method and
        // callback_key are then ignored; otherwise those two configure the method/key observer.
        HttpRequestUtil.requestGet(url, paramsMap, headers, TextUtils.isEmpty(callbackName) ? createCallback(callbackMethod, callbackKey, id) : createNamedCallback(callbackName, id));
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse postRequest(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        String headers = request.getStringParam("headers", "");
        // post_params is passed on as a raw string, unlike uploadFile, which parses it.
        String jsonParams = request.getStringParam("post_params", "");
        String callbackMethod = request.getStringParam("callback_method", "");
        String callbackKey = request.getStringParam("callback_key", "");
        String callbackName = request.getStringParam("callbackName", "");
        String id = request.getPlatform() + "";
        if (request.getPlatform() == 1) {
            id = App.get().useSecondaryPlatform ? "2" : "1";
        }
        HttpRequestUtil.postJson(url, headers, jsonParams, TextUtils.isEmpty(callbackName) ? createCallback(callbackMethod, callbackKey, id) : createNamedCallback(callbackName, id));
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse uploadFile(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        // Checks run in this order: url, file_path, the file's existence on disk, then storage
        // write permission. The first failure ends the call with its own message.
        String filePath = request.getStringParam("file_path", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestParamError("file_path为空");
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return BBRoute.getRequestParamError("文件不存在");
        }
        if (!PermissionUtil.hasPermission(PermissionUtil.getPermission("WRITE_EXTERNAL_STORAGE"))) {
            return BBRoute.getRequestParamError("无SD卡存储权限");
        }
        String mediaType = request.getStringParam("media_type", "");
        // Headers come from header_params here, not from headers as in the GET and POST actions.
        String headers = request.getStringParam("header_params", "");
        String postParams = request.getStringParam("post_params", "");
        JSONObject jsonObject;
        // Invalid or empty post_params fall back to an empty object, so the upload still goes out
        // with only the file part.
        try {
            jsonObject = new JSONObject(postParams);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        try {
            // The File object is stored under the key file, replacing any file entry the caller
            // put in post_params.
            jsonObject.put("file", file);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String callbackMethod = request.getStringParam("callback_method", "");
        String callbackKey = request.getStringParam("callback_key", "");
        String callbackName = request.getStringParam("callbackName", "");
        String id = request.getPlatform() + "";
        if (request.getPlatform() == 1) {
            id = App.get().useSecondaryPlatform ? "2" : "1";
        }
        HttpRequestUtil.uploadMultipart(url, headers, jsonObject, mediaType, TextUtils.isEmpty(callbackName) ? createCallback(callbackMethod, callbackKey, id) : createNamedCallback(callbackName, id));
        return BBRoute.getRequestSuccess();
    }

    /**
     * Observer for callers that name one common callback key instead of a method and key pair.
     */
    private static PlatformRequestObserver createNamedCallback(String name, String id) {
        PlatformRequestObserver observer = new PlatformRequestObserver();
        observer.setPlatform(id);
        observer.setCommonCallbackKey(name);
        return observer;
    }

    @NotNull
    private static PlatformRequestObserver createCallback(String method, String key, String id) {
        PlatformRequestObserver observer = new PlatformRequestObserver();
        observer.setPlatform(id);
        observer.setCallbackMethod(method);
        observer.setCallbackKey(key);
        return observer;
    }
}
