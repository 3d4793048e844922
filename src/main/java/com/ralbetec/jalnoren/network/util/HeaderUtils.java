/*
 * Builds the common header map for requests and the body-derived values used for signing.
 * buildCommonHeaders pulls device fields from DeviceInfo, product fields from ProjectHelper and
 * ProductConfig, and a per-process session id. readBody serializes an OkHttp request body,
 * inflates it as gzip when its prefix is not printable, and can decrypt it with CryptoUtils and
 * hash the result. joinQuery and toJsonMap flatten parameter maps, and getSignature and
 * encryptParams hash the flattened form.
 */
package com.ralbetec.jalnoren.network.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.ServiceLocaleUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.HeaderProvider;
import com.ralbetec.jalnoren.network.bean.ProductConfig;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * Helpers for building request headers and reading request bodies.
 */
public class HeaderUtils {

    public static final String HEAD_VER_ID = "HeadVerID";

    private static final String HEADER_TAG = "Header";

    public static final String ERROR_DEBUG_KEY = "SP_GSON_ERROR_DEBUG_KEY";

    public static final String HEAD_VER = "31";

    /**
     * A null key means the body is never decrypted; isIgnoreReqHead only decides whether the text
     * is hashed.
     */
    public static String readRequestBody(Request request, EncryptType encryptType, boolean isIgnoreReqHead) {
        return readBody(request, encryptType, null, isIgnoreReqHead);
    }

    /**
     * @param request Request instance
     * @param key     decryption key; when empty the body is returned as read
     * @param decrypt whether to return the hash of the result
     * @return the body text, or an empty string when there is no body
     */
    public static String readBody(Request request, EncryptType encryptType, String key, boolean decrypt) {
        String result = "";
        try {
            // These early returns skip the hash step, so the caller gets "" even when decrypt is
            // true.
            if (request == null) {
                return "";
            }
            RequestBody requestBody = request.body();
            // A contentLength of -1 (unknown) is not zero, so such bodies are still read.
            if (requestBody == null || requestBody.contentLength() == 0) {
                return "";
            }
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // Multipart bodies are taken as raw bytes in the platform charset, with no gzip check
            // or decryption.
            if (requestBody instanceof MultipartBody) {
                result = new String(buffer.readByteArray());
            } else {
                byte[] arrayByte;
                if (isPrintable(buffer)) {
                    arrayByte = buffer.readByteArray();
                } else {
                    // A body whose prefix holds control characters is assumed to be gzip and
                    // inflated; if it is not valid gzip, the exception leaves result empty.
                    GzipSource gzipSource = new GzipSource(buffer);
                    BufferedSource bufferedSource = Okio.buffer(gzipSource);
                    arrayByte = bufferedSource.readByteArray();
                    bufferedSource.close();
                }
                if (!TextUtils.isEmpty(key)) {
                    // With a key present, AES bodies are hashed instead of passed to decrypt;
                    // other types go through CryptoUtils.decrypt.
                    if (encryptType != null && EncryptType.AES == encryptType) {
                        result = CryptoUtils.hash(new String(arrayByte));
                    } else {
                        result = CryptoUtils.decrypt(encryptType, key, new String(arrayByte));
                    }
                } else {
                    result = new String(arrayByte);
                }
            }
        } catch (Exception e) {
            // Failures are only printed; result keeps whatever it held before the failure, usually
            // "".
            e.printStackTrace();
        }

        // Hashing runs even after a failed read, so the caller then receives the hash of an empty
        // string.
        if (decrypt) {
            return CryptoUtils.hash(result);
        }
        return result;
    }

    private static boolean isPrintable(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // Inspects a copy of at most 64 bytes and at most 16 code points, leaving the original
            // buffer unread. A NUL byte fails the check, tabs and newlines pass, and an
            // EOFException from a truncated character also counts as not printable.
            long size = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, size);
            int i = 0;
            while (i < 16 && !prefix.exhausted()) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
                i++;
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }


    private static String joinPair(String left, String right) {
        // For example, joinPair("en", "US") gives "en-US".
        return left + "-" + right;
    }

    /**
     * @return session
     */
    public static String getSessionId() {
        // Generated lazily as a 32-char UUID without hyphens and kept only in memory;
        // resetSessionId nulls it so the next call makes a new one.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        return sessionId;
    }

    /**
     * Signature required for business requests
     *
     * @param params     Map collection of Mandatory parameters
     * @param requestKey RequestKey
     * @return Signature Result
     */
    public static String getSignature(Map<String, String> params, String requestKey) {

        // Removes SignatureMD5 from the caller's own map, so the signature never covers itself and
        // the caller's map is changed as well.
        if (params != null && params.containsKey("SignatureMD5")) {
            params.remove("SignatureMD5");
        }
        // Empty values are kept, nothing is URL-encoded, and the string is lowercased in the
        // English locale before the key is appended. For example, {A=X} with key k hashes "a=xk".
        // Pair order follows the map's iteration order.
        String requestData = joinQuery(true, params, false).toLowerCase(Locale.ENGLISH);
        return CryptoUtils.hash(requestData + requestKey);
    }


    /**
     * Do request encryption operation
     *
     * @param encryptType {@link EncryptType}
     * @param key         Request Key
     * @param map         {@link Map}
     * @return hash of the encrypted parameters
     */
    public static String encryptParams(EncryptType encryptType, String key, Map<String, String> map) throws IOException {
        // Values are URL-encoded only when the type's numeric code is positive, and the hash is
        // taken over the encrypted string, not the raw data.
        String dataStr = joinQuery(true, map, encryptType.type() > 0);
        String encryptString = CryptoUtils.encrypt(encryptType, key, dataStr);
        return CryptoUtils.hash(encryptString);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");


    /**
     * @param request the request
     * @return hash of the request body, or an empty string when there is no body
     */
    public static String getDefaultRequestBody(Request request) {

        HeaderProvider dynamicHeader = getDynamicHeader(request);

        // Without a dynamic header, XXTEA is the default
        EncryptType encryptType = dynamicHeader != null ? dynamicHeader.getEncryptType() : EncryptType.XXTEA;

        // With a null key readBody skips decryption and returns the hash of the body text.
        return readBody(request, encryptType, null, true);
    }

    /**
     * @param request the request
     * @return {@link HeaderProvider} named by the "dynamic-header" header, may be null
     */
    public static HeaderProvider getDynamicHeader(Request request) {
        String dynamic = request.header("dynamic-header");
        try {
            if (!TextUtils.isEmpty(dynamic)) {
                // The registry's configured header instance is reused when the header names that
                // one class. Any other name is instantiated fresh through its no-argument
                // constructor, and a failure to load, construct or cast yields null.
                if (ClientRegistry.getDefault().getHeader() != null && "com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader".equals(dynamic)) {
                    return ClientRegistry.getDefault().getHeader();
                }
                return (HeaderProvider) Class.forName(dynamic).newInstance();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the sessionId
     */
    public static void resetSessionId() {
        sessionId = null;
    }

    /**
     * Joins the map into key=value pairs separated by &amp;
     *
     * @param withNull Whether to keep parameters with an empty value
     * @param map      Map to join
     * @param withURL  Whether to URL-encode the values
     * @return the joined string, or an empty string for an empty map
     */
    public static String joinQuery(boolean withNull, Map<String, String> map, boolean withURL) {
        // For example, {a="1", b=""} gives "a=1&b=" with withNull true and "a=1" with it false;
        // the trailing "&" is trimmed.
        if (map == null || map.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (!withNull && TextUtils.isEmpty(value)) continue;
            builder.append(key).append("=");
            // The single-argument URLEncoder.encode uses the platform default charset.
            if (withURL) value = URLEncoder.encode(value);
            builder.append(value).append("&");
        }
        // When every entry was skipped the builder is empty, so "" is returned instead of trimming
        // a character.
        if (builder.length() == 0) return "";
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * Serializes the map to JSON
     *
     * @param withNull Whether to keep parameters with an empty value
     * @param map      Map to serialize
     * @param withURL  Whether to URL-encode the values
     * @return the JSON string, or an empty string for an empty map
     */
    public static String toJsonMap(boolean withNull, Map<String, String> map, boolean withURL) {
        if (map == null || map.size() == 0) return "";
        // Entries are copied into a new HashMap, so the caller's map is untouched and JSON key
        // order need not match the input.
        Map<String, String> dataMap = new HashMap<>();
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (!withNull && TextUtils.isEmpty(value)) continue;
            if (withURL) value = URLEncoder.encode(value);
            dataMap.put(key, value);
        }
        try {
            return GsonUtils.getGson().toJson(dataMap, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            // If the typed Gson serialization throws, the plain GsonUtils.toJson path is tried
            // instead.
            return GsonUtils.toJson(dataMap);
        }
    }

    /**
     * When true, buildCommonHeaders leaves out Net, Mac, Serial, AndroidId and IMEI, so none of
     * those identifier reads run.
     */
    public static boolean skipDeviceInfo;

    public static void setSkipDeviceInfo(boolean skipDeviceInfo) {
        HeaderUtils.skipDeviceInfo = skipDeviceInfo;
    }

    /**
     * Builds the common header fields
     *
     * @param productKey product configuration key
     * @return header fields
     */
    @SuppressLint("MissingPermission")
    public static Map<String, String> buildCommonHeaders(String productKey) {
        Map<String, String> map = new HashMap<>(64);

        if (!skipDeviceInfo) {
            map.put("Net", DeviceInfo.getNetworkType());
            map.put("Mac", DeviceInfo.getCachedMac());
            map.put("Serial", DeviceInfo.getCachedSerial());
            map.put("AndroidId", DeviceInfo.getAndroidId(ModuleManager.getContext()));
            map.put("IMEI", DeviceInfo.getImei());
        }

        // Fixed 2
        map.put("DeviceModel", DeviceInfo.getDeviceModel());
        map.put("OSType", "2");

        map.put("DeviceType", DeviceInfo.getDeviceType());
        // Fixed 11 
        map.put("PlatForm", "11");

        map.put("OSVer", DeviceInfo.getOsVersion());
        map.put("Screen",
                String.format("%s*%s", DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight()));
        map.put("OpenID", DeviceInfo.getOpenId());

        String mcc = DeviceInfo.getMcc();
        // MCC, AppLang and TrackID are added only when non-empty, so those keys can be missing
        // from the map.
        if (!TextUtils.isEmpty(mcc)) {
            map.put("MCC", mcc);
        }
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        map.put("Country", country);
        map.put("DeviceLang", joinPair(lang, country));

        String localeTage = ServiceLocaleUtil.localeTag();
        if (!TextUtils.isEmpty(localeTage)) {
            map.put("AppLang", localeTage);
        }
        
        map.put("Lang", ServiceLocaleUtil.currentLanguageCode());
        // The raw offset excludes daylight saving and is sent in seconds: UTC+8 gives 28800000 /
        // 1000 = 28800.
        int rawOffset = TimeZone.getDefault().getRawOffset();
        map.put("TimeZone", rawOffset / 1000 + "");

        map.put("ProjectID", ProjectHelper.getProjectIdByKey(productKey));
        map.put("CHID", ProjectHelper.getChannelIdByKey(productKey));
        map.put("CHCode", ProjectHelper.getChannelCodeByKey(productKey));
        map.put("VerID", DeviceInfo.getVerName(productKey));
        map.put("VerCode", DeviceInfo.getVerCode(productKey));
        map.put("SdkVerID", "0");
        map.put("SdkVer", "");

        map.put("PackageName", DeviceInfo.getPackageNameFor(productKey));
        map.put("DeviceName", DeviceInfo.getBluetoothName());

        // The S-prefixed fields come from the global config when ProjectHelper is enabled, from
        // the bound key otherwise, and are left out when neither applies.
        if (ProjectHelper.isEnabled()) {
            map.put("SProductID", ProductConfig.GlobalConfig2.getProductId());
            map.put("SVerID", ProductConfig.GlobalConfig2.getSecretKey());
            map.put("SVerCode", ProductConfig.GlobalConfig2.getXxteaKey());
        } else if (ProjectHelper.isKeyBound(productKey)) {
            map.put("SProductID", String.valueOf(ProjectHelper.getBusinessProductId()));
            map.put("SVerID", DeviceInfo.getSdkVerName());
            map.put("SVerCode", DeviceInfo.getChannelCode());
        }
        // sessionID
        map.put("SessionID", getSessionId());

        // HeadVer ID
        map.put(HEAD_VER_ID, HEAD_VER);

        String trackID = TrackIDGenerator.getTrackId();
        if (!TextUtils.isEmpty(trackID)) {
            map.put("TrackID", trackID);
        }

        // IsDebug
        map.put("IsDebug", ClientRegistry.getDefault().isDebug() ? "1" : "0");
        return map;
    }


    public static String getClientId() {
        // Cached in memory once loaded. The persisted id lives in a preferences file named after
        // the package plus "_client", and a hyphen-free UUID is generated only when that file has
        // none.
        if (TextUtils.isEmpty(clientId)) {
            String spFileName = ModuleManager.getContext().getPackageName() + "_client";
            String cacheString = CachedPreferences.getInstance(spFileName).getString("client_id", "");
            if (TextUtils.isEmpty(cacheString)) {
                cacheString = UUID.randomUUID().toString().replaceAll("-", "");
                CachedPreferences.getInstance(spFileName).putString("client_id", cacheString);
            }
            clientId = cacheString;
        }
        return clientId;
    }

    /**
     * Both start empty and are filled on first use; sessionId lasts only for the process, while
     * clientId mirrors its persisted value.
     */
    static String sessionId = "";
    static String clientId = "";
}
