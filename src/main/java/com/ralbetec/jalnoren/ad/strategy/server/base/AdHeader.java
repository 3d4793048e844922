/*
 * Supplies the ad-specific values that BaseHeader uses to build the encrypted ClientHeaderInfo
 * request header: keys, product id, encryption type and extra parameters. One static map (SDK
 * version, optional debug GAID, phone level) is filled once at class load. A second static map
 * collects demo entries added at runtime, and appendOrEditParam merges both maps into the caller's
 * parameters. getHeaderStr takes the map from getMergeHeaderMap, drops null keys and values,
 * AES-encrypts it as JSON, sets it as a header, and then calls appendedParamsRequest.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceVerifyUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.CryptoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

@Keep
public class AdHeader extends BaseHeader {
    /**
     * Demo entries from addDemoHeader, shared by all instances and never cleared here, so later
     * calls add keys or overwrite existing ones.
     */
    private static Map<String, String> mHeadDemoMap = new HashMap<>();
    private static Map<String, String> mHeadSdkVersionMap = new HashMap<>();

    static {
        mHeadSdkVersionMap.put("SdkVerID", "2041100");
        mHeadSdkVersionMap.put("SdkVer", "2.4.11.0");
        // This runs in the static initializer, so getAdConfig() must already be non-null when the
        // class is first loaded, or class initialization fails.
        if (BBAdPlatform.getInstance().getAdConfig().isDebug() && !TextUtils.isEmpty(DebugUtil.selftAdGaid)) {
            // A debug GAID is sent only when it carries the "bb-" prefix.
            if (DebugUtil.selftAdGaid.startsWith("bb-")) {
                mHeadSdkVersionMap.put("GAID", DebugUtil.selftAdGaid);
            }
        }
        mHeadSdkVersionMap.put("PhoneLevel", DeviceVerifyUtil.getPhoneLevel() + "");
    }

    /**
     * Parses demoStr as a JSON object of string pairs. Empty input is ignored, and a parse failure
     * is printed and dropped, leaving the map unchanged.
     */
    public static void addDemoHeader(String demoStr) {
        if (!TextUtils.isEmpty(demoStr)) {
            try {
                Map<String, String> headDemoMap = JsonUtil.fromJson(demoStr, new TypeToken<Map<String, String>>() {
                }.getType());
                if (headDemoMap != null) {
                    mHeadDemoMap.putAll(headDemoMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stays 0 until setProductID is called, so getProductID returns "0" before then.
     */
    private static int mProductID;

    @Override
    public String getSecretKey() {
        return NetApi.secret_key;
    }

    @Override
    public String getXXteaKey() {
        return NetApi.aes_key;
    }

    @Override
    public void appendOrEditParam(Map<String, String> cMap) {
        if (cMap != null) {
            cMap.putAll(mHeadSdkVersionMap);
            if (!mHeadDemoMap.isEmpty()) {
                // Demo entries are merged after the SDK entries, so a demo key with the same name
                // overrides the SDK value.
                cMap.putAll(mHeadDemoMap);
            }
        }
    }

    @Override
    public String getProductID() {
        return mProductID + "";
    }

    public static void setProductID(int productID) {
        mProductID = productID;
    }

    @Override
    public EncryptType getEncryptType() {
        return EncryptType.AES;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        String headerMapStr = "";
        Map<String, String> headerMap = getMergeHeaderMap();
        if (headerMap != null) {
            try {
                // 去掉为null的键值对
                Iterator<String> iterator = headerMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key == null) {
                        iterator.remove();
                    } else if (headerMap.get(key) == null) {
                        iterator.remove();
                    } else if (headerMap.get("CHCode") != null) {
                        // 记录广告渠道
                        GlobalParam.CHCode = headerMap.get("CHCode");
                    }
                }
                String headerJson = JsonUtil.toJson(headerMap, new TypeToken<Map<String, String>>() {
                }.getType());
                headerMapStr = CryptoUtils.encrypt(EncryptType.AES, getXXteaKey(), headerJson);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the string is reset to empty, so no ClientHeaderInfo header is
                // set and an empty string is passed on.
                headerMapStr = "";
            }
        }

        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.method(request.method(), request.body());
        if (!TextUtils.isEmpty(headerMapStr)) {
            requestBuilder.header("ClientHeaderInfo", headerMapStr);
        }
        Request requestNew = requestBuilder.build();
        // Receives the encrypted header string, which may be empty, together with the AES type
        // code.
        return appendedParamsRequest(headerMapStr, EncryptType.AES.type(), requestNew);

    }


}
