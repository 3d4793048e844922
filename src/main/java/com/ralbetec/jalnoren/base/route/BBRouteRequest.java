package com.ralbetec.jalnoren.base.route;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.graft.BBGraftManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@Keep
public class BBRouteRequest implements IParamInterface {
    /**
     * Scheme prefix including "://", set only by analysisUrl; while it is empty, getProtocol falls
     * back to BBRoute.getProtocol().
     */
    private String protocol = "";
    private String classify = "";
    private String actionName = "";
    /**
     * JSON text of the parameters as returned by analysisParam. It becomes null, not empty, when
     * the given text is empty, a single character, or fails to parse. It does not follow changes
     * made through addParam until refreshParams runs.
     */
    private String params = "";

    /**
     * Parsed form of params with whitespace-trimmed keys; every addParam and typed getter reads
     * and changes this object. getParamsObject builds it lazily and never leaves it null once
     * called.
     */
    private JsonObject parameJsonObject;
    /**
     * 用户传递进来的原始参数
     */
    private String originalParam = "";
    /* 启动的平台编号 */
    private int platform;
    /* 启动方的进程名 */
    private String processName = AppContextHolder.getCurrentProcessName();

    private String errorMsg;

    // ********************************************************处理相关 Start********************************************************//
    public BBRouteRequest(int platform, String classify, String actionName, String params) {
        // Parameters go through setParams, so a query string such as "a=1&b=2" is stored as
        // {"a":"1","b":"2"}.
        this.platform = platform;
        setClassify(classify);
        setActionName(actionName);
        setParams(params);
    }

    public BBRouteRequest(int platform, String url) {
        this.platform = platform;
        // An empty URL leaves classify and actionName empty, so getUrl later returns null.
        if (!TextUtils.isEmpty(url)) {
            analysisUrl(url);
        }
    }

    /**
     * Turns raw parameter text into JSON text and stores the parsed object as a side effect. JSON
     * text is kept as given; anything else is URL-decoded first and, unless that yields JSON,
     * parsed as a query string. Any failure, including the exception thrown below, is caught and
     * returns null, which setParams stores as params.
     */
    private String analysisParam(String param) {
        String originDecodeUrl;
        try {
            // Text of length one or less counts as absent: "a" returns null and leaves
            // parameJsonObject as it is.
            if (!TextUtils.isEmpty(param) && param.length() > 1) {
                // originalParam keeps the text exactly as passed in, before any decoding.
                originalParam = param;

                JsonObject reasultJsonObject = null;
                if (param.startsWith("{")) {
                    originDecodeUrl = param;
                } else {
                    // UTF-8 decoding also turns "+" into a space, and it throws on a malformed "%"
                    // escape, which ends in the catch below.
                    originDecodeUrl = URLDecoder.decode(param, "UTF-8");
                    // Decoded text that is not JSON is read as a query string. For example,
                    // "a%3D1%26b%3D2" decodes to "a=1&b=2" and becomes {"a":"1","b":"2"}. Text
                    // with a literal "=" is split as given, so encoded "&" and "=" stay in values.
                    if (!originDecodeUrl.startsWith("{")) {
                        reasultJsonObject = parseUrlParams(param.contains("=") ? param : originDecodeUrl);
                        if (reasultJsonObject == null) {
                            // If parseUrlParams finds no parameter names, this exception is caught
                            // below and params becomes null.
                            throw new RuntimeException("参数解析异常");
                        }
                        originDecodeUrl = reasultJsonObject.toString();
                    }
                }

                // Reached only for JSON text, given directly or produced by decoding, such as
                // "%7B%22a%22%3A1%7D" becoming {"a":1}.
                if (reasultJsonObject == null) {
                    reasultJsonObject = JsonUtil.fromJson(originDecodeUrl, JsonObject.class);
                }
                parameJsonObject = reasultJsonObject;

                // Keys are trimmed on the object only; the returned text keeps any untrimmed keys
                // until refreshParams rewrites params.
                deleteJsonKeyBlank(reasultJsonObject);
                return originDecodeUrl;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private void analysisUrl(String route) {
        try {
            if (!TextUtils.isEmpty(route) && BBRoute.isBBRoute(route)) {
                int index = route.indexOf("://");
                if (index != -1) {
                    protocol = route.substring(0, index + "://".length());


                    String after = route.substring(index + "://".length());

                    // Only the first "?" separates path from parameters, so any later "?" stays in
                    // the parameter text.
                    int paramIndex = after.indexOf("?");

                    String classifyAndAction;
                    if (paramIndex == -1) {
                        classifyAndAction = after;
                    } else {
                        classifyAndAction = after.substring(0, paramIndex);
                    }

                    String params;
                    if (paramIndex == -1) {
                        params = "";
                    } else {
                        params = after.substring(paramIndex + 1);
                    }

                    if (!TextUtils.isEmpty(classifyAndAction)) {
                        // The first "/" must sit strictly inside the path: "user/open/detail"
                        // gives action "open/detail", while "/open" or "user/" are ignored.
                        int classifyAndActionIndex = classifyAndAction.indexOf("/");
                        if (classifyAndActionIndex != -1
                                && classifyAndActionIndex != 0
                                && classifyAndActionIndex != classifyAndAction.length() - 1) {
                            String classify = classifyAndAction.substring(0, classifyAndActionIndex).trim();
                            String actionName = classifyAndAction.substring(classifyAndActionIndex + 1).trim();
                            String uniParams;

                            if (TextUtils.isEmpty(params)) {
                                uniParams = params;
                            } else {
                                if (params.startsWith("{")) {
                                    uniParams = params;
                                } else {
                                    // setParams decodes non-JSON text again, so a query string
                                    // without a literal "=" is URL-decoded twice. "%2541" becomes
                                    // "%41" and then "A". One with "=" is passed on as given.
                                    uniParams = params.contains("=") ? params : URLDecoder.decode(params, "UTF-8");
                                }
                            }

                            // The setters run only after a valid split, so a bad path never leaves
                            // a half-filled request.
                            setClassify(classify);
                            setActionName(actionName);
                            setParams(uniParams);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除key值两边的空格
     */
    private static void deleteJsonKeyBlank(JsonObject jsonObject) {
        // Keys are collected first and renamed afterwards, because changing the object while
        // iterating its keySet would throw. If the trimmed key already exists, its value is
        // overwritten: {" a":1,"a":2} ends as {"a":1}.
        if (jsonObject != null) {
            try {
                List<String> blankKeyList = new ArrayList<>();
                for (String key : jsonObject.keySet()) {
                    if (key.length() != key.trim().length()) {
                        blankKeyList.add(key);
                    }

                }
                for (String oldKey : blankKeyList) {
                    String newKey = oldKey.trim();
                    JsonElement jsonElement = jsonObject.get(oldKey);
                    jsonObject.add(newKey, jsonElement);
                    jsonObject.remove(oldKey);
                }

                if (blankKeyList.size() != 0) {
                    LogUtil.e("===route===", ("参数键存在空格，已为您自动修复!修复后参数串：" + jsonObject.toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析url参数串
     * 例如?后面的参数为aaa=1&bbb=2&ccc=3，则返回的jsonObject.toString()输出的格式为
     * {"aaa":"1","bbb":"2","ccc":"3"}
     */
    private JsonObject parseUrlParams(String strParam) {
        // Returns null for empty text, for text with no parameter names, and on any parse error.
        // Values come from Uri.getQueryParameter, which decodes them and takes the first value of
        // a repeated key, so "a=1&a=2" gives {"a":"1"}. Keys are trimmed, so " a" and "a" collapse
        // into one entry.
        if (TextUtils.isEmpty(strParam)) {
            return null;
        }
        try {
            // "#" is escaped because Uri would otherwise read it as the start of a fragment and
            // drop what follows from the query. The prefix before "?" gives Uri a complete
            // hierarchical URI; only its query part is read.
            Uri uri = Uri.parse("bbs://bbs.bbs.com/proxy?" + strParam.replace("#", "%23"));
            Set<String> queryParameterNames = uri.getQueryParameterNames();

            if (queryParameterNames == null || queryParameterNames.size() == 0) {
                return null;
            }
            JsonObject jsonObject = new JsonObject();
            for (String key : queryParameterNames) {
                String val = uri.getQueryParameter(key);
                jsonObject.addProperty(key.trim(), val);
            }

            return jsonObject;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every addParam overload writes into getParamsObject() and returns this for chaining; an
     * existing key is replaced. params and getParams() keep the old text until refreshParams or
     * getUrl runs.
     */
    @Override
    public BBRouteRequest addParam(String name, String value) {
        getParamsObject().addProperty(name, value);
        return this;
    }

    @Override
    public BBRouteRequest addParam(String name, boolean value) {
        getParamsObject().addProperty(name, value);
        return this;
    }

    @Override
    public BBRouteRequest addParam(String name, int value) {
        getParamsObject().addProperty(name, value);
        return this;
    }

    @Override
    public BBRouteRequest addParam(String name, long value) {
        getParamsObject().addProperty(name, value);
        return this;
    }

    @Override
    public BBRouteRequest addParam(String name, double value) {
        getParamsObject().addProperty(name, value);
        return this;
    }

    @Override
    public boolean hasParam(String key) {
        return getParamsObject().has(key);
    }

    /**
     * Gson converts strings here, so a query value "true" reads as true, and any other string such
     * as "1" reads as false, not the default. Only a missing key or an element Gson cannot
     * convert, such as an object, gives defaultValue.
     */
    @Override
    public boolean getBooleanParam(String key, boolean defaultValue) {
        try {
            JsonElement jsonElement = getParamsObject().get(key);
            if (jsonElement != null) {
                return jsonElement.getAsBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public String getStringParam(String key, String defaultValue) {
        JsonElement jsonElement = getParamsObject().get(key);
        if (jsonElement == null) {
            return defaultValue;
        }
        // Primitives come back as plain text, so the number 5 becomes "5"; objects and arrays come
        // back as their JSON text, and a JSON null becomes "null".
        return jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : jsonElement.toString();
    }

    /**
     * Query values are stored as strings, yet "12" still parses to 12 here; a string such as "abc"
     * or "1.5" fails inside Gson and yields defaultValue. getLongParam and getDoubleParam follow
     * the same rules.
     */
    @Override
    public int getIntParam(String key, int defaultValue) {
        try {
            JsonElement jsonElement = getParamsObject().get(key);
            if (jsonElement != null) {
                return jsonElement.getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public long getLongParam(String key, long defaultValue) {
        try {
            JsonElement jsonElement = getParamsObject().get(key);
            if (jsonElement != null) {
                return jsonElement.getAsLong();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public double getDoubleParam(String key, double defaultValue) {
        try {
            JsonElement jsonElement = getParamsObject().get(key);
            if (jsonElement != null) {
                return jsonElement.getAsDouble();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Returns the stored object itself, so changes to it also change this request's parameters;
     * values that are not objects give null.
     */
    @Override
    public JsonObject getJsonObjectParam(String key) {
        try {
            JsonElement jsonElement = getParamsObject().get(key);
            if (jsonElement != null && jsonElement.isJsonObject()) {
                return jsonElement.getAsJsonObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies a nested object into an org.json JSONObject by reparsing its text, so edits to the
     * copy do not reach this request; values that are not objects give null.
     */
    public JSONObject getJSONObjectParam(String key) {
        try {
            JsonElement jsonElement = getParamsObject().get(key);
            if (jsonElement != null && jsonElement.isJsonObject()) {
                return new JSONObject(jsonElement.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 此方法在Java端使用
     * 例如：
     * List<String> list = request.getListParam("key", new TypeToken<List<String>>(){}.getType());
     * 注意：这里传入的泛型必须与参数实际的类型一致，否则显示的强转时会有异常
     */
    @Override
    public <T> List<T> getListParam(String key, Type typeOfT) {
        // Values that are not arrays, and conversion errors inside JsonUtil, give null.
        try {
            JsonElement jsonElement = getParamsObject().get(key);
            if (jsonElement != null && jsonElement.isJsonArray()) {
                return JsonUtil.fromJson(jsonElement, typeOfT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 此方法在Java端使用
     * 例如：
     * Map<String, String> mapParam = request.getMapParam("key", new TypeToken<Map<String, String>>(){}.getType());
     * 注意：这里传入的泛型必须与参数实际的类型一致，否则显示的强转时会有异常
     */
    @Override
    public <T> Map<String, T> getMapParam(String key, Type typeOfT) {
        // Values that are not objects, and conversion errors inside JsonUtil, give null.
        try {
            JsonElement jsonElement = getParamsObject().get(key);
            if (jsonElement != null && jsonElement.isJsonObject()) {
                return JsonUtil.fromJson(jsonElement, typeOfT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUrlParam(String key) {
        // A missing or empty value returns "". Otherwise the text is URL-decoded once more, so a
        // stored "a%20b" returns "a b".
        String defaultValue = "";
        String urlParam = getStringParam(key, defaultValue);
        if (TextUtils.isEmpty(urlParam)) {
            return urlParam;
        }
        try {
            return URLDecoder.decode(urlParam, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this branch does not run in
            // practice.
            return null;
        } catch (IllegalArgumentException e) {
            // A "%" that starts no escape shows the value is not encoded, so it is used as given.
            return urlParam;
        }
    }

    /**
     * 获取打开的url
     */
    public String getUrl() {
        if (TextUtils.isEmpty(classify) || TextUtils.isEmpty(actionName)) {
            return null;
        }
        refreshParams();
        return getProtocol() + classify + "/" + actionName + (TextUtils.isEmpty(params) ? "" : "?" + params);
    }

    /**
     * 刷新原始参数的改动
     */
    public BBRouteRequest refreshParams() {
        // Without a parsed object, params is left as it is; otherwise it is rewritten as compact
        // JSON with the trimmed keys.
        if (parameJsonObject != null) {
            params = parameJsonObject.toString();
        }
        return this;
    }

    /**
     * 判断是否是指定Classify的ActionName
     */
    public boolean isRouteAction(String classify, String actionName) {
        // TextUtils.equals is null-safe, so a null argument matches only a null field.
        return TextUtils.equals(classify, getClassify())
                && TextUtils.equals(actionName, getActionName());
    }

    /**
     * 判定是否是指定的Classify
     */
    public boolean isRouteTable(String classify) {
        return TextUtils.equals(classify, getClassify());
    }

    /**
     * 打开此次请求协议
     */
    public String openProtocol() {
        return BBRoute.openProtocol(this);
    }
    // ********************************************************处理相关 End********************************************************//


    // ********************************************************对外返回相关 Start********************************************************//
    public <T> T getParamObject(Class<T> clazz) {
        // Reads the params text rather than the object, so values added with addParam appear only
        // after refreshParams.
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        return JsonUtil.fromJson(getParams(), clazz);
    }

    @NonNull
    public JsonObject getParamsObject() {

        // Parses params on first use when setParams left no object. If parsing fails or params is
        // empty, an empty object is created and kept, so later addParam calls succeed and the
        // getters fall back to their defaults.
        if (parameJsonObject == null && !TextUtils.isEmpty(params)) {
            try {
                parameJsonObject = JsonUtil.fromJson(params, JsonObject.class);
                deleteJsonKeyBlank(parameJsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (parameJsonObject == null) {
            parameJsonObject = new JsonObject();
        }
        return parameJsonObject;
    }
    // ********************************************************对外返回相关 End********************************************************//


    // ********************************************************对外普通相关 Start********************************************************//
    public boolean isMainProcess() {
        // processName is the creating process unless setProcessName changed it; a process that
        // BBGraftManager holds a template for also counts as main.
        return TextUtils.equals(AppContextHolder.getMainProcessName(), processName)
                || BBGraftManager.getInstance().hasTemplate(processName);
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessName() {
        return processName;
    }

    public String getClassify() {
        return classify;
    }

    public BBRouteRequest setClassify(String classify) {
        this.classify = classify;
        return this;
    }

    public String getActionName() {
        return actionName;
    }

    public BBRouteRequest setActionName(String actionName) {
        this.actionName = actionName;
        return this;
    }

    public String getParams() {
        return params;
    }

    public BBRouteRequest setParams(String params) {
        // Empty or unparsable text sets params to null, while parameJsonObject is replaced only
        // when parsing succeeds.
        this.params = analysisParam(params);
        return this;
    }

    public String getProtocol() {
        // A protocol parsed from a URL keeps its "://". Requests built from parts use
        // BBRoute.getProtocol(), which getUrl joins directly to classify.
        if (TextUtils.isEmpty(this.protocol)) {
            return BBRoute.getProtocol();
        } else {
            return protocol;
        }
    }

    public int getPlatform() {
        return platform;
    }
    // ********************************************************对外普通相关 End********************************************************//


}
