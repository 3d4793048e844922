/*
 * Shared constants for the network layer: the log tag, sp_key_ name strings for cached header
 * values and the times they were fetched, cache settings, fallback messages, class names kept as
 * strings, and response codes.
 */
package com.ralbetec.jalnoren.network;

public class NetworkConstants {
    public static final String LOG_TAG = "bbnetwork";
    /**
     * Each LAST_FETCH_*_TIME_KEY below has a matching HEAD_*_KEY for the same identifier.
     */
    public static final String LAST_FETCH_MAC_TIME_KEY = "sp_key_last_fetch_mac_head_time";
    public static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";
    public static final String LAST_FETCH_IMEI_TIME_KEY = "sp_key_last_fetch_iemi_head_time";
    public static final String LAST_FETCH_SERIAL_TIME_KEY = "sp_key_last_fetch_serial_head_time";
    public static final String LAST_FETCH_ANDROID_ID_TIME_KEY = "sp_key_last_fetch_androidid_head_time";

    public static final String HEAD_MAC_KEY = "sp_key_head_mac";
    public static final String HEAD_IMEI_KEY = "sp_key_head_imei";
    public static final String HEAD_SERIAL_KEY = "sp_key_head_serial";
    public static final String HEAD_ANDROID_ID_KEY = "sp_key_head_android_id";


    /**
     * 600000 ms is 10 minutes.
     */
    public static final long CACHE_EXPIRY_MILLIS = 600000L;
    public static final String CACHE_PREFIX = "__Cache__";

    public static final String HEAD_UA_KEY = "sp_key_head_ua";
    public static final String HEAD_UA_UT_KEY = "sp_key_head_ua_ut";
    public static final String REMOTE_DATA_UNCHANGED = "__RemoteDataNotChange__";

    /**
     * Class names are kept as plain strings, so this class compiles without those classes on the
     * classpath.
     */
    public static final String BUSINESS_XXTEA_HEADER_CLASS = "com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";
    public static final String GSON_CONVERTER_FACTORY_CLASS = "retrofit2.converter.gson.GsonConverterFactory";
    /**
     * Evaluates to "dynamic-header:" followed by BUSINESS_XXTEA_HEADER_CLASS.
     */
    public static final String DYNAMIC_HEADER_KEY = HeaderProvider.DYNAMIC_HEADER_TAG + ":" + BUSINESS_XXTEA_HEADER_CLASS;
    public static final String NETWORK_UNAVAILABLE_MESSAGE = "网络未连接，请检查网络设置";
    public static final String DATA_NULL_MESSAGE = "data is null";
    public static final String SERVER_ERROR_MESSAGE = "server is error";
    /**
     * Holds the same text as SERVER_ERROR_MESSAGE.
     */
    public static final String SERVER_ERROR_HINT = "server is error";
    public static final String UUID_KEY = "uuid";
    public static final String UID_KEY = "uid";
    public static final String DEBUG_FLAG_KEY = "isDebug";
    /**
     * CODE_10000 is an int, while the CODE_100x values are strings, so only the string codes
     * compare directly with ApiResponse.getCode().
     */
    public static final int CODE_10000 = 10000;
    public static final String CODE_1000 = "1000";
    public static final String CODE_1001 = "1001";
    public static final String CODE_1002 = "1002";
    public static final String CODE_1003 = "1003";
    public static final String CODE_1004 = "1004";
}
