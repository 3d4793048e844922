/*
 * Reads OkHttp request and response bodies into strings for logging without disturbing the real
 * exchange. readRequestBody writes the request into a scratch Buffer and, unless it is multipart,
 * uses isPlainText to choose between reading the bytes directly or gunzipping them first. Any
 * failure is logged through NetworkLog and yields null. readResponseBody pulls the whole response
 * into the source's own buffer and decodes a clone, leaving the original bytes for whatever
 * consumes the response.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * 负责读取包体内容
 */
public class BodyReader {

    /**
     * 读取请求参数包体
     *
     * @param requestBody 请求体
     * @return 从包体中解析得到的参数
     */
    public static String readRequestBody(RequestBody requestBody) {
        if (requestBody == null) {
            return null;
        }
        try {
            // A length of -1 (unknown) is not zero, so such bodies are still read; only an
            // explicitly empty body returns null early.
            if (requestBody.contentLength() == 0) {
                return null;
            }
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // Multipart bodies skip the plain-text check and are decoded as they are, including
            // any binary parts.
            if (requestBody instanceof MultipartBody) {
                return new String(buffer.readByteArray());
            }
            byte[] bytes;
            if (isPlainText(buffer)) {
                bytes = buffer.readByteArray();
            } else {
                // Bodies that fail the plain-text check are treated as gzip; if they are not gzip,
                // GzipSource throws and the catch below returns null.
                GzipSource gzipSource = new GzipSource(buffer);
                BufferedSource gunzipBuffer = Okio.buffer(gzipSource);
                bytes = gunzipBuffer.readByteArray();
                gunzipBuffer.close();
            }
            return new String(bytes);
        } catch (Throwable throwable) {
            //解析包体过程中出现任何意外异常，都不影响后续正常逻辑运行
            NetworkLog.logException(throwable);
            return null;
        }
    }

    /**
     * 判断缓冲区中的数据是不是普通文本，仅用于判断请求的参数
     */
    private static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied, and copyTo does not consume buffer, so the caller can
            // still read the full body afterwards; for example, a 10-byte body copies 10 bytes and
            // the loop stops once prefix is exhausted.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Whitespace controls such as tab or newline are allowed, but any other control
                // code point among the first 16 marks the data as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable throwable) {
            // Any exception while decoding the prefix counts as not plain text.
            return false;
        }
    }

    /**
     * 读取响应参数包体
     *
     * @param responseBody 响应体
     * @return 从包体中解析得到的参数
     */
    public static String readResponseBody(ResponseBody responseBody) {
        if (responseBody == null) {
            return null;
        }
        if (responseBody.contentLength() == 0) {
            return null;
        }
        BufferedSource source = responseBody.source();
        try {
            // Buffers the entire body; if that fails, the error is logged and whatever was already
            // buffered is still decoded.
            source.request(Long.MAX_VALUE);
        } catch (Throwable throwable) {
            NetworkLog.logException(throwable);
        }
        Buffer buffer = source.buffer();
        // UTF-8 is used unless the Content-Type names a charset.
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            Charset tempCharset = contentType.charset();
            charset = tempCharset == null ? charset : tempCharset;
        }
        // Reading a clone leaves the source's buffer intact, so the response can still be consumed
        // normally afterwards.
        return buffer.clone().readString(charset);
    }
}
