/*
 * Serializes a request object to JSON with the given Gson adapter, encrypts the bytes, and hands
 * them to Retrofit as an octet-stream body. If the ad config registers a net callback, that
 * callback encrypts the raw JSON bytes and a non-null result is Base64-encoded. Otherwise the JSON
 * text is AES-encrypted with NetApi.aes_key. The response converter checks the same condition to
 * pick its decryption path.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.util.CryptoUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Gson-OkHttp上传数据的实体转换器
 */
public class AdGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    AdGsonRequestBodyConverter(@NonNull Gson gson, @NonNull TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(@NonNull T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the writer flushes the buffered JSON into the Okio buffer; reading the buffer
        // before this could miss trailing bytes.
        jsonWriter.close();
        byte[] content;
        // The config and callback are looked up on every call, so a callback registered later
        // takes effect on the next request.
        if (BBAdPlatform.getInstance().getAdConfig() != null && BBAdPlatform.getInstance().getAdConfig().getNetCallBack() != null) {
            //加解密组件回调
            content = buffer.readByteArray();
            byte[] encrypt = BBAdPlatform.getInstance().getAdConfig().getNetCallBack().encrypt(content);
            // If the callback returns null, the body is the plain JSON bytes without Base64.
            if (encrypt != null) {
                content = Base64.encode(encrypt, Base64.DEFAULT);
            }

        } else {
            //默认AES加密
            content = CryptoUtils.encrypt(EncryptType.AES, NetApi.aes_key, new String(buffer.readByteArray())).getBytes();

        }
        return RequestBody.create(MEDIA_TYPE, content);
    }
}
