/*
 * Singleton business header used in two ways. HeaderInjectAspect calls headerInject after
 * BaseHeader's header assembly, so configured extras are merged in and the callbacks can filter
 * the map. For WebView loads, initWebData builds the merged header map, encrypts it into one
 * ClientHeaderInfo value, and lets the inherited appendedParamsRequest rewrite the URL and headers
 * before the results are written back into the WebData.
 */
package com.ralbetec.jalnoren.bbnetwork.header;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralbetec.android.base.util.ServiceLocaleUtil;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.bbnetwork.common.NetworkHeaderNames;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkCallbacks;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkConfig;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkLog;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.BusinessHeaderContract;
import com.ralbetec.jalnoren.network.util.CryptoUtils;
import com.ralbetec.jalnoren.network.util.HeaderUtils;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

@Keep
public class AppBusinessXXTeaHeader extends BaseHeader implements BusinessHeaderContract {
    /**
     * Created eagerly at class load; the aspect reaches it only through getInstance().
     */
    private static final AppBusinessXXTeaHeader INSTANCE = new AppBusinessXXTeaHeader();

    public static AppBusinessXXTeaHeader getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public EncryptType getEncryptType() {
        return EncryptType.AES;
    }

    @NonNull
    @Override
    public String getProductID() {
        // Converted with String.valueOf on each call, so it follows whatever NetworkConfig returns
        // at that moment.
        return String.valueOf(NetworkConfig.getProductId());
    }

    @NonNull
    @Override
    public String getSecretKey() {
        return ProjectHelper.getBusinessSecretKey();
    }

    /**
     * Intentionally empty: no per-request changes are made to the base header map here.
     */
    @Override
    public void appendOrEditParam(Map<String, String> baseHeaderMap) {

    }

    /**
     * 网页端，增加请求头
     *
     * @return 请求头集合
     */
    public Map<String, String> getWebHeaderMap() {
        // Only ClientHeaderInfo and ProductID are read from the merged map; EncryptType comes from
        // this class's own AES setting.
        Map<String, String> mergeHeader = getWebMergeHeaderMap();
        Map<String, String> headerMap = new HashMap<>(4);
        headerMap.put("EncryptType", String.valueOf(getEncryptType().type()));
        headerMap.put("ClientHeaderInfo", mergeHeader.get("ClientHeaderInfo"));
        // String.valueOf turns a missing ProductID into the text "null", while a missing
        // ClientHeaderInfo is stored as a real null value.
        headerMap.put("ProductID", String.valueOf(mergeHeader.get("ProductID")));
        return headerMap;
    }

    /**
     * 请求头注入
     *
     * @param headerMap 头部集合
     */
    @Override
    public void headerInject(Map<String, String> headerMap) {
        if (headerMap == null) {
            return;
        }
        // Nothing is injected until the app has registered its network callbacks, not even the
        // configured extras.
        if (!NetworkCallbacks.isCallbackSet()) {
            return;
        }
        //加接入业务的自定义header
        Map<String, String> extras = NetworkConfig.getExtras();
        if (extras != null && !extras.isEmpty()) {
            // putAll lets an extra replace a header already in the map with the same key.
            headerMap.putAll(extras);
        }
        // Runs after the extras are merged, so the callback sees and can filter them as well.
        NetworkCallbacks.filterParams(headerMap);
    }

    /**
     * 组合WebView请求头，并将 url 与 header 集合写回 webData
     *
     * @param webData 请求信息
     */
    public void initWebData(WebData webData) {
        // The WebData name holds the page URL; it is replaced below by the URL of the rewritten
        // request.
        String webUrl = webData.getName();
        Request.Builder requestBuilder = new Request.Builder().url(webUrl);
        //如果外层自定义了header，则加入请求头集合
        Map<String, String> headerMap = getMergeHeaderMap();
        if (webData.getHeaders() != null) {
            // Caller-supplied headers are added last and so win over merged headers with the same
            // key.
            headerMap.putAll(webData.getHeaders());
        }
        // Flattens the map into a single query-style string, which is logged and then encrypted as
        // a whole.
        String headerInfo = HeaderUtils.joinQuery(false, headerMap, true);
        NetworkLog.logInfo("header = " + headerInfo);
        String headerResult = null;
        try {
            com.ralbetec.jalnoren.network.NetworkConfig clientRegistry = ClientRegistry.getDefault();
            EncryptType encryptType = clientRegistry.getEncryptType();
            // The cipher comes from the default client registry, not from getEncryptType() above,
            // and the key comes from getXXteaKey().
            headerResult = CryptoUtils.encrypt(encryptType, getXXteaKey(), headerInfo);
        } catch (IOException e) {
            // On failure headerResult stays null, so ClientHeaderInfo is left off the request
            // instead of being sent empty.
            NetworkLog.logInfo(e.getMessage());
        }
        if (!TextUtils.isEmpty(headerResult)) {
            requestBuilder.header("ClientHeaderInfo", headerResult);
        }
        Map<String, String> webHeaderMap = new HashMap<>(8);
        try {
            // Any throwable here is only printed; webData keeps its old URL and the map holds just
            // the fixed headers added below.
            Request appendRequest = appendedParamsRequest(headerResult, requestBuilder.build());
            webData.setName(appendRequest.url().toString());
            for (String headerKey : appendRequest.headers().names()) {
                if (TextUtils.isEmpty(headerKey)) {
                    continue;
                }
                // Request.header returns the last value for a name, so repeated headers collapse
                // to a single entry.
                String headerValue = appendRequest.header(headerKey);
                if (TextUtils.isEmpty(headerValue)) {
                    continue;
                }
                webHeaderMap.put(headerKey, headerValue);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // These fixed headers are set after the copy loop, so they replace any copied header with
        // the same name.
        webHeaderMap.put("Accept-TimeZone", NetworkCallbacks.getTimezoneOffset());
        String acceptLanguage = ServiceLocaleUtil.acceptLanguageHeader();
        if (!TextUtils.isEmpty(acceptLanguage)) {
            webHeaderMap.put("Accept-Language", acceptLanguage);
        }
        webHeaderMap.put(NetworkHeaderNames.contentTypeHeaderName, NetworkHeaderNames.jsonContentTypeValue);
        webData.setHeaders(webHeaderMap);
    }
}
