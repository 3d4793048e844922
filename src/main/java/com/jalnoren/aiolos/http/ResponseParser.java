/*
 * Shared request and response helpers, held as a singleton. post hands the form and SDK version to
 * HttpClientManager. parseResponse reads the body, decodes it when request encoding is on, logs it
 * and parses it as JSON. The trust managers come from the platform's default TrustManagerFactory
 * initialised with a null KeyStore, so the system certificate store is used; they are built on
 * first use and cached.
 */
package com.jalnoren.aiolos.http;

import com.jalnoren.aiolos.codec.DataCodec;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.util.LogUtil2;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：Aiolos 请求与响应的公共处理，默认使用系统的证书校验
 */
public class ResponseParser {

    private static final ResponseParser INSTANCE = new ResponseParser();
    private TrustManager[] trustManagers;

    public static ResponseParser getInstance() {
        return INSTANCE;
    }

    /** 表单上报，sve 头为 sdk 版本号 */
    public void post(String url, Map<String, String> params, Callback callback, String sdkVersion) {
        HttpClientManager.getInstance().postFormWithHeader(url, params, callback, sdkVersion);
    }

    public JSONObject parseResponse(String tag, Response response) throws IOException, JSONException {
        // An OkHttp body can be read only once, so this consumes the response.
        String body = response.body().string();
        // Decoding follows the same config flag that governs request encoding.
        if (ConfigManager2.getConfig().isEnCodeRequestData()) {
            body = DataCodec.decode(body);
        }
        LogUtil2.info(tag + "返回数据:" + body);
        return new JSONObject(body);
    }

    /**
     * Synchronized so that concurrent first calls build the array once. A build failure is
     * rethrown as an unchecked exception and nothing is cached, so the next call tries again.
     */
    public synchronized TrustManager[] getTrustManagers() {
        if (trustManagers == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                trustManagers = factory.getTrustManagers();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return trustManagers;
    }

    /**
     * Returns the first X509TrustManager in the cached array and throws if there is none.
     */
    public X509TrustManager getX509TrustManager() {
        for (TrustManager manager : getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }
}
