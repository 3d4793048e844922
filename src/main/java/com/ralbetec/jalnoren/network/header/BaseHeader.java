/*
 * Builds the signed, encrypted request metadata that subclasses customise through
 * appendOrEditParam and the key getters. getHeaderStr merges a header map (common headers, then
 * aspect injection, then subclass edits, then ProductID), serializes it to JSON, encrypts it with
 * the resolved EncryptType and XXTEA key into the ClientHeaderInfo header, and passes that
 * encrypted string to appendedParamsRequest. That step gathers URL query parameters and non-file
 * multipart fields into one sorted map, adds a random token, a seconds timestamp, a hash of the
 * encrypted header and other fixed keys, signs the map and writes every entry back into the URL
 * query. getWebMergeHeaderMap produces the same merged and encrypted data as a plain map instead
 * of a request.
 */
package com.ralbetec.jalnoren.network.header;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.base.util.ServiceLocaleUtil;
import com.ralbetec.android.config.library.head.ConfigNestedProjuctXXTeaHeaderAspect;
import com.ralbetec.android.config.library.head.ConfigXXTeaHeaderAspect;
import com.ralbetec.jalnoren.bbnetwork.header.HeaderInjectAspect;
import com.ralbetec.jalnoren.network.EncryptHelper;
import com.ralbetec.jalnoren.network.HeaderProvider;
import com.ralbetec.jalnoren.network.bean.ProductConfig;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.exception.NetworkException;
import com.ralbetec.jalnoren.network.util.CommonUtils;
import com.ralbetec.jalnoren.network.util.CryptoUtils;
import com.ralbetec.jalnoren.network.util.HeaderUtils;
import com.ralbetec.jalnoren.network.util.StreamUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Keep
public abstract class BaseHeader implements HeaderProvider {
    /**
     * Names of the query parameters written by appendedParamsRequest; PRODUCT_ID is also a key in
     * the merged header map, and CLIENT_HEADER_INFO is sent as a request header or web map entry
     * rather than a query parameter.
     */
    public static final String HEADER_MD_5 = "HeaderMD5";
    public static final String PRODUCT_ID = "ProductID";
    public static final String ENCRYPT_TYPE = "EncryptType";
    public static final String ACCESS_TOKEN = "AccessToken";
    public static final String SIGNATURE_STAMP = "SignatureStamp";
    public static final String SIGNATURE_MD_5 = "SignatureMD5";
    public static final String CONTENT_MD_5 = "ContentMD5";
    public static final String CLIENT_HEADER_INFO = "ClientHeaderInfo";
    public static final String ACCEPT_VER_ID = "AcceptVerID";

    /**
     * Stands in for '#' while a URL with a fragment is parsed, so the fragment text stays inside
     * the query value instead of being split off by HttpUrl.
     */
    private static final String PLACE_HOLDER = "!*==placeholder==*!";

    /**
     * Describes the execution of appendHeadAspectMethod; it is built once per class and every call
     * reuses it to make its JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseHeader.java", BaseHeader.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "appendHeadAspectMethod",
                "com.ralbetec.jalnoren.network.header.BaseHeader", "java.util.Map", "headerMap", "", "void"), 53);
    }

    /**
     * Builds a join point whose argument is headerMap and hands it to three aspects in a fixed
     * order, so any entries they add are in the map before appendOrEditParam runs.
     */
    private void appendHeadAspectMethod(Map<String, String> headerMap) {
        //切面注入
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, headerMap);
        HeaderInjectAspect.aspectOf().injectHeader(joinPoint);
        ConfigXXTeaHeaderAspect.aspectOf().injectHeader(joinPoint);
        ConfigNestedProjuctXXTeaHeaderAspect.aspectOf().injectHeader(joinPoint);
    }

    /**
     * Goes through the overridable getEncryptType, so a subclass override such as the fixed AES of
     * BaseNestedProductHeader applies wherever this is used.
     */
    private EncryptType getEncryptTypeEnum() {
        return getEncryptType();
    }

    //获取Multipart表单中非文件部分的参数键值对
    private TreeMap<String, String> getMultipartBodyParamsFromRequest(Request request) throws IOException {
        // Returns an empty map for a non-multipart body; otherwise each part without 'filename' in
        // its Content-Disposition contributes its form name and its body read as UTF-8 text.
        TreeMap<String, String> params = CommonUtils.newCaseInsensitiveMap();
        //  从请求中取参参数：如单文件上传
        RequestBody requestBody = request.body();
        if (!(requestBody instanceof MultipartBody)) {
            return params;
        }
        MultipartBody multipartBody = (MultipartBody) requestBody;
        Buffer buffer = null;
        for (MultipartBody.Part part : multipartBody.parts()) {
            try {
                Headers headers = part.headers();
                String headerStr = headers.get("Content-Disposition");
                // A part without a Content-Disposition header or without headers throws
                // NullPointerException here, and the empty catch turns that into skipping the
                // part.
                if (headerStr.contains("filename")) {
                    continue;
                }
                //  格式:name\="image"
                int indexName = headerStr.indexOf("name=\"") + 6;
                // The +6 above skips the six characters of name=" itself; for form-data;
                // name="image" the marker is at 11, the key starts at 17 and ends at the next
                // quote, giving image.
                int indexNameend = headerStr.indexOf("\"", indexName);
                String key = headerStr.substring(indexName, indexNameend);
                buffer = new Buffer();
                // The part body is copied into a fresh Buffer and read as one string; finally
                // closes it whether or not parsing succeeded.
                part.body().writeTo(buffer);
                String value = buffer.readUtf8();
                params.put(key, value);
            } catch (NullPointerException npe) {

            } finally {
                StreamUtils.closeQuietly(buffer);
            }
        }
        return params;
    }

    /**
     * Collects query parameters into the sorted map, returning it empty for a null request, a null
     * URL or an empty URL string; a parameter written without a value maps to null.
     */
    private TreeMap<String, String> getUrlParamsFromRequest(Request request) {
        TreeMap<String, String> params = CommonUtils.newCaseInsensitiveMap();
        if (request == null) {
            return params;
        }
        HttpUrl httpUrl = request.url();
        if (httpUrl == null) {
            return params;
        }
        String url = httpUrl.toString();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        //  带有参数的URL，如:  http://www.baidu.com?name=W#AB
        if (TextUtils.isEmpty(httpUrl.fragment())) {
            // Without a fragment HttpUrl already exposes every query parameter, so they are copied
            // directly.
            for (String name : httpUrl.queryParameterNames()) {
                params.put(name, httpUrl.queryParameter(name));
            }
        } else {
            //  对url进行处理，对#号单独设置一个替换字符串，就不会对结果造成影响
            url = url.replaceAll("#", PLACE_HOLDER);
            // For ?name=W#AB the replaced URL has no fragment and its query reads
            // name=W!*==placeholder==*!AB, so the value is restored below as W#AB rather than W.
            HttpUrl processedURL = HttpUrl.get(url);
            for (String name : processedURL.queryParameterNames()) {
                //  将此替换字符串再替换回去
                String value = processedURL.queryParameter(name);
                params.put(name, value == null ? null : value.replace(PLACE_HOLDER, "#"));
            }
        }
        return params;
    }

    /**
     * Wraps a bare URL string in a GET Request so the same signing path can produce a URL; an
     * empty string gives null, and type is the value appendedParamsRequest hashes and requires to
     * be non-empty.
     */
    public String getAppendedParamsRequestUrl(String urlStr, String type) {
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }
        Request request = new Request.Builder().url(urlStr).build();
        return getAppendedParamsRequestUrl(type, request);
    }

    //构建新的URL
    protected Request appendedParamsRequest(String type, Request request) throws IOException {
        // The numeric code of the resolved EncryptType becomes the EncryptType query value.
        int encryptType = getEncryptTypeEnum().type();
        return appendedParamsRequest(type, encryptType, request);
    }

    /**
     * Returns the signed URL as a string, or null for a null request, a null result, or an
     * IOException, which is only printed.
     */
    public String getAppendedParamsRequestUrl(String type, Request request) {
        if (request == null) {
            return null;
        }
        try {
            Request newRequest = appendedParamsRequest(type, request);
            if (newRequest != null) {
                return newRequest.url().toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public EncryptType getEncryptType() {
        // Resolution is left to EncryptHelper with this provider as input unless a subclass
        // overrides it.
        return EncryptHelper.resolveEncryptType(this);
    }

    /**
     * Hook for subclasses to add or change entries in the merged header map; it runs after the
     * aspects and before ProductID is forced.
     */
    public abstract void appendOrEditParam(Map<String, String> headers);

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        // The merged map is serialized to JSON and logged, then encrypted with getXXteaKey under
        // the resolved type.
        String stringMap = HeaderUtils.toJsonMap(false, getMergeHeaderMap(), getEncryptTypeEnum() == EncryptType.NONE);
        LogUtil2.logArgs("bbnetwork", "header = " + stringMap);
        String header = CryptoUtils.encrypt(getEncryptTypeEnum(), getXXteaKey(), stringMap);
        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());

        // An empty encryption result adds no ClientHeaderInfo header, and appendedParamsRequest
        // then throws NetworkException for that same empty string.
        if (!TextUtils.isEmpty(header)) {
            builder.header(BaseHeader.CLIENT_HEADER_INFO, header);
        }
        // The encrypted header text is passed on as the value whose hash becomes HeaderMD5, tying
        // the URL signature to this header.
        return appendedParamsRequest(header, builder.build());
    }

    //创建合并的headerMap
    protected Map<String, String> getMergeHeaderMap() {
        // Order matters: common headers first, then aspect injections, then subclass edits, and
        // ProductID last so no earlier step can change it.
        Map<String, String> headerMap = HeaderUtils.buildCommonHeaders(getProductID());
        appendHeadAspectMethod(headerMap);
        appendOrEditParam(headerMap);
        headerMap.put(BaseHeader.PRODUCT_ID, getProductID());
        return headerMap;
    }

    @Override
    public String getProductID() {
        return "";
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    public Map<String, String> getWebMergeHeaderMap() {
        // Starts from the same merged map as getHeaderStr; the locale entries below are added
        // before encryption, so they appear both inside ClientHeaderInfo and as plain entries.
        Map<String, String> headerMap = getMergeHeaderMap();
        // Raw offset in seconds, ignoring daylight saving; for UTC+8 it is 28800000 ms / 1000 =
        // 28800.
        headerMap.put("Accept-TimeZone", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));

        String accLanguage = ServiceLocaleUtil.acceptLanguageHeader();
        if (!TextUtils.isEmpty(accLanguage)) {
            headerMap.put("Accept-Language", accLanguage);
        }

        String stringMap = HeaderUtils.toJsonMap(false, headerMap, getEncryptTypeEnum() == EncryptType.NONE);
        LogUtil2.logArgs("bbnetwork", "header = " + stringMap);
        String header = "";
        try {
            // If encryption throws, ClientHeaderInfo is still put, holding an empty string.
            header = CryptoUtils.encrypt(getEncryptTypeEnum(), getXXteaKey(), stringMap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        headerMap.put(BaseHeader.CLIENT_HEADER_INFO, header);
        return headerMap;
    }

    @Override
    public String getXXteaKey() {
        return "";
    }

    /**
     * Signs the request: URL and multipart fields are merged with the fixed signing keys, the map
     * is signed, and each entry replaces any same-named query parameter; an empty headerMap throws
     * NetworkException before anything is built.
     */
    protected Request appendedParamsRequest(String headerMap, int encryptType, Request request) throws IOException {
        if (TextUtils.isEmpty(headerMap))
            throw new NetworkException("header is null or empty !");

        // A random UUID with its dashes removed, 32 hex characters, so each signed request carries
        // a fresh token.
        String accessToken = UUID.randomUUID().toString().replaceAll("-", "");
        // Whole seconds since the epoch; for example 1234567 ms becomes 1234.
        String signatureStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String headerMD5 = CryptoUtils.hash(headerMap);
        String productId = getProductID();
        String contentMD5 = HeaderUtils.getDefaultRequestBody(request);
        TreeMap<String, String> params = getUrlParamsFromRequest(request);
        TreeMap<String, String> multipartParams = getMultipartBodyParamsFromRequest(request);
        // Multipart fields override URL parameters with the same key, and the fixed keys put next
        // override both.
        params.putAll(multipartParams);
        params.put(BaseHeader.ACCESS_TOKEN, accessToken);
        params.put(BaseHeader.HEADER_MD_5, headerMD5);
        params.put(BaseHeader.PRODUCT_ID, productId);
        params.put(BaseHeader.ACCEPT_VER_ID, "1");
        params.put(BaseHeader.ENCRYPT_TYPE, String.valueOf(encryptType));
        // ContentMD5 is only sent when HeaderUtils produces a non-empty value for the body.
        if (!TextUtils.isEmpty(contentMD5)) {
            params.put(BaseHeader.CONTENT_MD_5, contentMD5);
        }
        params.put(BaseHeader.SIGNATURE_STAMP, signatureStamp);
        // The signature is computed before SignatureMD5 is added, so it covers every other entry
        // but not itself.
        String signatureMd5;
        // AES with a configured GlobalConfig2 signs with its project id, and every other case
        // signs with getSecretKey; this test uses getEncryptTypeEnum, not the encryptType
        // argument.
        if (getEncryptTypeEnum() == EncryptType.AES && ProductConfig.GlobalConfig2.isConfigured()) {
            signatureMd5 = HeaderUtils.getSignature(params, ProductConfig.GlobalConfig2.getProjectId());
        } else {
            signatureMd5 = HeaderUtils.getSignature(params, getSecretKey());
        }
        params.put(BaseHeader.SIGNATURE_MD_5, signatureMd5);
        Set<String> keys = params.keySet();

        HttpUrl httpUrl = request.url();
        // Fragment URLs get the same placeholder treatment as getUrlParamsFromRequest, so the
        // rewritten query keeps the '#' text in place.
        if (!TextUtils.isEmpty(httpUrl.fragment())) {
            String url = httpUrl.newBuilder().toString();
            //  用占位符替换#号
            url = url.replaceAll("#", PLACE_HOLDER);
            HttpUrl processedHttpUrl = HttpUrl.get(url);
            HttpUrl.Builder processedBuilder = processedHttpUrl.newBuilder();
            for (String key : keys) {
                // Removing before adding replaces an existing parameter instead of duplicating it;
                // multipart fields also end up in the URL query this way.
                processedBuilder.removeAllQueryParameters(key);
                processedBuilder.addQueryParameter(key, params.get(key));
            }
            //  将占位符替换回#号
            String decodedString = processedBuilder.build().toString();
            // Restoring '#' puts the fragment back before the URL is parsed again.
            decodedString = decodedString.replace(PLACE_HOLDER, "#");
            HttpUrl newUrl = HttpUrl.get(decodedString);
            return request.newBuilder().url(newUrl).build();
        } else {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (String key : keys) {
                builder.removeAllQueryParameters(key);
                builder.addQueryParameter(key, params.get(key));
            }
            HttpUrl resultHttpUrl = builder.build();
            return request.newBuilder().url(resultHttpUrl).build();
        }
    }
}
