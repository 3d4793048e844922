/*
 * Supplies the header and parameter hooks that the network library's BaseHeader calls for
 * recommend traffic. NetworkImpl.init fills the static state, which holds optional demo key/value
 * pairs and the product ID. SDK version pairs are set once in the static initializer.
 * appendOrEditParam merges the version and demo pairs into outgoing params. getHeaderStr
 * serializes the merged header map to JSON, AES-encrypts it, attaches it as ClientHeaderInfo and
 * then hands the request to appendedParamsRequest.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.CryptoUtils;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

public class WMRHeader extends BaseHeader {
    /**
     * This map stays empty unless addDemoHeader runs, so appendOrEditParam adds no demo pairs
     * outside demo mode.
     */
    private static Map<String, String> mHeadDemoMap = new HashMap<>();
    private static Map<String, String> mHeadSdkVersionMap = new HashMap<>();
    public static final String CLASS_NAME = "com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader";

    static {
        mHeadSdkVersionMap.put("SdkVerID", "" + WMRStringUtil.getVersionCode("5.4.6"));
        mHeadSdkVersionMap.put("SdkVer", "5.4.6");
    }

    private static int mProductID;

    public static void addDemoHeader() {
        // Reads the config back from NetworkImpl, so this must run only after NetworkImpl.init has
        // stored one.
        String demoJson = NetworkImpl.getInstance().getConfig().getHeadInDemoMode();
        if (!TextUtils.isEmpty(demoJson)) {
            try {
                // Malformed JSON is caught and printed, and the map then holds only the version
                // pairs added below.
                Map<String, String> demoPairs = WMRGsonUtil.getGson().fromJson(demoJson, new TypeToken<Map<String, String>>() {}.getType());
                if (demoPairs != null) {
                    mHeadDemoMap.putAll(demoPairs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These entries are written after putAll, so the SDK's own version values replace any
        // same-named keys from the demo JSON.
        mHeadDemoMap.put("SdkVer", "5.4.6");
        mHeadDemoMap.put("SdkVerID", "" + WMRStringUtil.getVersionCode("5.4.6"));
    }

    public static void setProductID(int aiolosProductId) {
        mProductID = aiolosProductId;
    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {
        if (params != null) {
            // Demo pairs go in last, so in demo mode their values win over the caller's entries
            // and the version entries for any shared key.
            params.putAll(mHeadSdkVersionMap);
            if (!mHeadDemoMap.isEmpty()) {
                params.putAll(mHeadDemoMap);
            }
        }
    }

    @Override
    public EncryptType getEncryptType() {
        return EncryptType.AES;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        Map<String, String> map = getMergeHeaderMap();
        String json = "";
        if (map != null) {
            try {
                Iterator<String> iter = map.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // Entries with a null key or null value are removed through the iterator
                    // before serialization. Removing them through the map during iteration could
                    // throw ConcurrentModificationException.
                    if (key == null || map.get(key) == null) {
                        iter.remove();
                    }
                }
                json = WMRGsonUtil.getGson().toJson(map, new TypeToken<Map<String, String>>() {}.getType());
                json = CryptoUtils.encrypt(EncryptType.AES, getXXteaKey(), json);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in serialization or encryption leaves json empty, and the
                // ClientHeaderInfo header below is then skipped.
                json = "";
            }
        }

        Request.Builder mBuilder = request.newBuilder();
        mBuilder.method(request.method(), request.body());

        //如果没有请求参数则不添加head
        String headerValue = json;
        if (!TextUtils.isEmpty(headerValue)) {
            mBuilder.header("ClientHeaderInfo", headerValue);
        }

        Request newRequest = mBuilder.build();
        return appendedParamsRequest(headerValue, EncryptType.AES.type(), newRequest);
    }

    @Override
    public String getSecretKey() {
        return RecommendApi.decodedKey;
    }

    @Override
    public String getXXteaKey() {
        return CoreModuleAccessor.getSignatureModule().getPackageChannel(BBMCoreUtil.getContext(), "");
    }

    @Override
    public String getProductID() {
        return "" + mProductID;
    }
}
