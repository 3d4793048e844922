/*
 * Decrypts a response body and parses the resulting JSON with the Gson adapter, mirroring the
 * request converter. With a net callback configured, the body text is Base64-decoded and passed to
 * the callback's decrypt; if that returns null, the undecoded body text is parsed as-is. Without a
 * callback, the body is AES-decrypted with NetApi.aes_key.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.util.CryptoUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Gson-okhttp响应解析器
 */
public class AdGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    AdGsonResponseBodyConverter(@NonNull TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        String json;
        if (BBAdPlatform.getInstance().getAdConfig() != null && BBAdPlatform.getInstance().getAdConfig().getNetCallBack() != null) {
            //加解密组件回调
            json = value.string();
            byte[] decrypt = BBAdPlatform.getInstance().getAdConfig().getNetCallBack().decrypt(Base64.decode(json, Base64.DEFAULT));
            if (decrypt != null) {
                json = new String(decrypt);
            }

        } else {
            //默认AES解密
            json = CryptoUtils.decrypt(EncryptType.AES, NetApi.aes_key, value.string());
        }
        // The adapter parses whichever text the branch above produced, so a failed decryption
        // surfaces here as a parse error.
        return adapter.fromJson(json);
    }
}
