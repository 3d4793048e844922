/*
 * Describes one HTTP request to run ahead of time and keeps its response. Callers fill the fields
 * through setters and call checkIsError() to reject incomplete data. They then call
 * setParamsMapLogic() to turn a GET parameter string into a map and createRequestObserver() so a
 * response holder exists. doPreRequest() hands over whatever map and observer are set at that
 * moment, so those steps must come first; getCacheResponse() later reads the text the observer
 * holds.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import com.jalnoren.managers.ErrorReporter;
import com.jalnoren.utils.HttpRequestUtil;
import com.jalnoren.utils.network.PlatformRequestObserver;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 描述：预请求数据Bean
 */
public class PreRequestBean {

    private String requestType = "";
    private String releaseUrl = "";
    private String debugUrl = "";
    private String headers = "";
    private String paramsStr = "";
    private Map<String,String> paramsMap;
    private PlatformRequestObserver requestObserver;
    private String response;


    /**
     * 在一些特殊的参数或请求处理
     */
    public void setParamsMapLogic(){
        //如果是GET请求则默认将字符串转换为map
        if(TextUtils.equals("GET",requestType)
                && !TextUtils.isEmpty(paramsStr)){
            // Only a request type exactly equal to GET (case-sensitive) with a non-empty string is
            // converted, and the string must be a JSON object such as {"page":"1"}. Any failure is
            // printed and leaves paramsMap as it was.
            try {
                Type type = new TypeToken<Map<String,String>>(){}.getType();
                paramsMap = JsonUtil.fromJson(paramsStr,type);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查是否是错误数据
     */
    public boolean checkIsError(){
        //如果没有填可请求参数
        if(TextUtils.isEmpty(requestType)){
            // The checks run in this order, and the first one that fails is reported and returns
            // true. In a debug app both URLs are needed: a non-empty debugUrl with an empty
            // releaseUrl still fails at the third check.
            ErrorReporter.getInstance().reportError("requestType is null");
            return true;
        //如果是debug环境没有debugUrl,则错误
        }else if(AppContextHolder.isDebugApp() && TextUtils.isEmpty(debugUrl)){
            ErrorReporter.getInstance().reportError("is debugApp and debugUrl is null");
            return true;
        //如果releaseUrl为空,则错误
        }else if(TextUtils.isEmpty(releaseUrl)){
            ErrorReporter.getInstance().reportError("is releaseApp and releaseUrl is null");
            return true;
        }
        return false;
    }

    /**
     * 创建请求监听器
     */
    public void createRequestObserver(){
        // Each call replaces the observer, so a response held by an earlier observer can no longer
        // be read through getCacheResponse().
        requestObserver = new PlatformRequestObserver();
        requestObserver.setUseToast(true);
    }

    /**
     * 执行预请求
     */
    public void doPreRequest(){
        // Any type other than exactly GET, including "get" or "PUT", goes through postJson with
        // the raw paramsStr as the body.
        if(TextUtils.equals("GET",requestType)){
            HttpRequestUtil.requestGet(getUrl(),paramsMap,headers,requestObserver);
        }else{
            HttpRequestUtil.postJson(getUrl(),headers,paramsStr,requestObserver);
        }
    }

    /**
     * 获取请求到的数据
     */
    public String getCacheResponse(){
        // Returns an empty string, not null, when no observer was created.
        if(requestObserver == null){
            return "";
        }
        return requestObserver.getResponseText();
    }

    /**
     * 根据环境获取对应的URL
     */
    public String getUrl(){
        // Chooses the URL by AppContextHolder.isDebugApp() on each call, so the field checkIsError
        // validated for that mode is the one used.
        if(AppContextHolder.isDebugApp()){
            return getDebugUrl();
        }
        return getReleaseUrl();
    }

    public String getDebugUrl() {
        return debugUrl;
    }

    public String getHeaders() {
        return headers;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public String getParamsStr() {
        return paramsStr;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public PlatformRequestObserver getRequestObserver() {
        return requestObserver;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setDebugUrl(String debugUrl) {
        this.debugUrl = debugUrl;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public void setParamsStr(String paramsStr) {
        this.paramsStr = paramsStr;
    }

    public void setReleaseUrl(String releaseUrl) {
        this.releaseUrl = releaseUrl;
    }

    public void setRequestObserver(PlatformRequestObserver requestObserver) {
        this.requestObserver = requestObserver;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
