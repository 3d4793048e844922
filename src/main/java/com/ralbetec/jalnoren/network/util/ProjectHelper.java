/*
 * Supplies app-wide request settings: project id, channel id and code, business product id, token
 * type, and the business secret and xxtea keys. A getter first uses a value already held in a
 * static field. Otherwise it reads manifest meta-data, whose key name comes from a string
 * resource, through a per-key cache. The two keys are instead fetched fresh from the signature
 * module whenever CoreModuleAccessor returns one. The ByKey variants first use ProductCache's
 * product for a bound key and otherwise fall back to the app-wide values.
 * ModuleManager.getContext() must be ready before any getter runs.
 */
package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;

import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.ChannelProvider;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.network.R;
import com.ralbetec.jalnoren.network.bean.ProductConfig;
import com.ralbetec.jalnoren.network.bean.ProductConfig.GlobalConfig2;
import com.ralbetec.jalnoren.network.bean.ProductConfig.ProductCache;

import java.util.Map;

public class ProjectHelper {
    private static int projectId;
    private static String businessSecretKey = "";
    private static String channelCode = "";
    private static int channelId;
    /**
     * -1 marks the token type as unread. Unlike the zero-marked id fields, a failed parse stores 0
     * here, so the lookup is not repeated.
     */
    private static int tokenType = -1;
    private static int businessProductId = 0;
    private static String businessXxteaKey = "";

    private static int placeholderInt;

    /**
     * Meta-data values by key name. ConcurrentHashMap cannot hold null, so a missing key is never
     * cached and is looked up again on the next call.
     */
    private static final Map<String, Object> valueCache = new java.util.concurrent.ConcurrentHashMap<>();



    /**
     * Returns "" when the package lookup throws or the app has no meta-data bundle, but null when
     * the bundle exists and lacks keyName.
     */
    private static Object readMetaData(Context context, String keyName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            BaseBundle metaDataBundle = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaDataBundle != null) {
                return metaDataBundle.get(keyName);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public static Object getCachedMetaData(Context context, String keyName) {
        // Lock-free fast path. The synchronized block re-checks, so concurrent first calls read
        // the package manager only once per key.
        Object cachedValue = valueCache.get(keyName);
        if (cachedValue != null) {
            return cachedValue;
        }
        synchronized (valueCache) {
            cachedValue = valueCache.get(keyName);
            if (cachedValue == null) {
                cachedValue = readMetaData(context, keyName);
                // A "" from a failed lookup is non-null and stays cached for the life of the
                // process; only a missing key is retried.
                if (cachedValue != null) {
                    valueCache.put(keyName, cachedValue);
                } else {
                    LogUtil2.logArgs("bbnetwork", "ProjectHelper ************** can not find value for " + keyName);
                }
            }
        }
        return cachedValue;
    }

    public static String getSecretKeyByKey(String productKey) {
        if (isKeyBound(productKey)) {
            return ProductCache.loadProduct(productKey).getSecretKey();
        } else {
            return getBusinessSecretKey();
        }
    }

    public static String getBusinessSecretKey() {
        // With a signature module, every call asks it again and overwrites the field, even with
        // "". Without one, meta-data is read only while the field is empty, so a value set through
        // setBusinessSecretKey is kept.
        ChannelProvider abstractChannel = CoreModuleAccessor.getSignatureModule();
        String value;
        if (abstractChannel != null) {
            value = abstractChannel.getAbstractChannel(ModuleManager.getContext());
            if (!CommonUtils.isEmptyOrInvalid(value)) {
                businessSecretKey = value;
            } else {
                businessSecretKey = "";
            }
        } else {
            if (CommonUtils.isEmptyOrInvalid(businessSecretKey)) {
                try {
                    String secretKey = ModuleManager.getContext().getString(R.string.business_secret_key);
                    businessSecretKey = String.valueOf(getCachedMetaData(ModuleManager.getContext(), secretKey));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        value = businessSecretKey;
        // A missing meta-data key reaches the field as the text "null" via String.valueOf(null),
        // so that text is treated as no key and "" is returned.
        if ("null".equals(value) || CommonUtils.isEmptyOrInvalid(value)) {
            value = "";
        }
        return value;
    }

    public static String getXxteaKeyByKey(String productKey) {
        if (isKeyBound(productKey)) {
            return ProductCache.loadProduct(productKey).getXxteaKey();
        } else {
            return getXxteaKey();
        }
    }

    public static String getXxteaKey() {
        // Same flow as getBusinessSecretKey, but using getStrictChannel and the business_xxtea_key
        // resource.
        ChannelProvider strictChannel = CoreModuleAccessor.getSignatureModule();
        String xxteaKey;
        if (null != strictChannel) {
            xxteaKey = strictChannel.getStrictChannel(ModuleManager.getContext());
            if (!CommonUtils.isEmptyOrInvalid(xxteaKey)) {
                businessXxteaKey = xxteaKey;
            } else {
                businessXxteaKey = "";
            }
        } else {
            if (CommonUtils.isEmptyOrInvalid(businessXxteaKey)) {
                try {
                    String keyName = ModuleManager.getContext().getString(R.string.business_xxtea_key);
                    businessXxteaKey = String.valueOf(getCachedMetaData(ModuleManager.getContext(), keyName));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        xxteaKey = businessXxteaKey;
        if ("null".equals(xxteaKey) || CommonUtils.isEmptyOrInvalid(xxteaKey)) {
            xxteaKey = "";
        }
        return xxteaKey;
    }

    public static long getBusinessProductId() {
        // Example: meta-data 1024 becomes "1024" and parses to 1024. A missing key gives "null",
        // then NumberFormatException, then 0, so the lookup runs again on the next call.
        if (businessProductId == 0) {
            try {
                String keyName = ModuleManager.getContext().getString(R.string.business_product_id);
                String idStr = String.valueOf(getCachedMetaData(ModuleManager.getContext(), keyName));
                businessProductId = Integer.parseInt(idStr);
            } catch (Resources.NotFoundException | NumberFormatException notFoundException) {
                businessProductId = 0;
            }
        }

        return (long) businessProductId;
    }

    public static long getProjectId() {
        // Same retry-while-zero rule as getBusinessProductId, and the int is widened to long on
        // return.
        if (projectId == 0) {
            try {
                String keyName = ModuleManager.getContext().getString(R.string.base_project_id);
                projectId = Integer.parseInt(String.valueOf(getCachedMetaData(ModuleManager.getContext(), keyName)));
            } catch (Resources.NotFoundException | NumberFormatException e) {
                projectId = 0;
            }
        }

        return projectId;
    }

    /**
     * A bound product returns its stored string. The fallback converts the numeric project id, so
     * 0 becomes "0".
     */
    public static String getProjectIdByKey(String productKey) {
        if (isKeyBound(productKey)) {
            return ProductCache.loadProduct(productKey).getProjectId();
        } else {
            return String.valueOf(getProjectId());
        }
    }

    public static String getChannelIdByKey(String productKey) {
        if (isKeyBound(productKey)) {
            return ProductCache.loadProduct(productKey).getChId();
        } else {
            return String.valueOf(getChannelId());
        }
    }

    public static int getChannelId() {
        if (channelId == 0) {
            try {
                String keyName = ModuleManager.getContext().getString(R.string.ch_id);
                String value = String.valueOf(getCachedMetaData(ModuleManager.getContext(), keyName));
                channelId = Integer.parseInt(value);
            } catch (Resources.NotFoundException | NumberFormatException e) {
                channelId = 0;
            }
        }

        return channelId;
    }

    public static String getChannelCodeByKey(String productKey) {
        if (isKeyBound(productKey)) {
            return ProductCache.loadProduct(productKey).getChCode();
        } else {
            return getChannelCode();
        }
    }

    public static int getVersionCode() {
        try {
            PackageInfo packageInfo = ModuleManager.getContext().getPackageManager().getPackageInfo(ModuleManager.getContext().getPackageName(), 0);
            return packageInfo == null ? 0 : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns "" when the package is not found, but null when the lookup yields no PackageInfo.
     */
    public static String getVersionName() {
        try {
            PackageInfo packageInfo = ModuleManager.getContext().getPackageManager().getPackageInfo(ModuleManager.getContext().getPackageName(), 0);
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getChannelCode() {
        // The field is reloaded only while empty. A stored "null" is not empty, so it stays, and
        // every call maps it to "Official" without another lookup.
        if (CommonUtils.isEmptyOrInvalid(channelCode)) {
            try {
                String keyName = ModuleManager.getContext().getString(R.string.ch_code);
                channelCode = String.valueOf(getCachedMetaData(ModuleManager.getContext(), keyName));
            } catch (Resources.NotFoundException notFoundException) {
                channelCode = "";
            }
        }
        if ("null".equals(channelCode) || CommonUtils.isEmptyOrInvalid(channelCode)) {
            return "Official";
        }
        return channelCode;
    }

    public static void setChannelId(int id) {
        channelId = id;
    }

    public static void applyConfig(ProductConfig config) {
        ProductCache.saveProduct(config);
    }

    public static void setChannelCode(String code) {
        channelCode = code;
    }

    public static void setBusinessSecretKey(String secretKey) {
        businessSecretKey = secretKey;
    }

    public static void setProjectId(int id) {
        projectId = id;
    }

    public static void storeSession(String sessionKey, String accessToken, String userId, String resetAdId) {
        GlobalConfig2.setAll(sessionKey, accessToken, userId, resetAdId);
    }

    public static boolean isEnabled() {
        return GlobalConfig2.isConfigured();
    }

    public static void setBusinessProductId(int id) {
        businessProductId = id;
    }

    public static void setXxteaKey(String xxteaKey) {
        businessXxteaKey = xxteaKey;
    }

    public static int getTokenType() {
        // A negative value means unread, so setTokenType(-1) forces a reload on the next call.
        if (tokenType < 0) {
            try {
                String keyName = ModuleManager.getContext().getString(R.string.token_type);
                String typeStr = String.valueOf(getCachedMetaData(ModuleManager.getContext(), keyName));
                tokenType = Integer.parseInt(typeStr);
            } catch (Resources.NotFoundException | NumberFormatException exception) {
                tokenType = 0;
            }
        }
        return tokenType;
    }

    public static void setTokenType(int type) {
        tokenType = type;
    }

    /**
     * A key counts as bound only when ProductCache's product for it reports isValid, and all five
     * ByKey getters branch on this.
     */
    public static boolean isKeyBound(String productKey) {
        return ProductCache.loadProduct(productKey).isValid();
    }

    /**
     * Allows only the standard base64 alphabet followed by at most two '=' characters.
     */
    private static final String base64Regex = "^[A-Za-z0-9+/]*={0,2}$";

    public static boolean isBase64(String keyword) {
        if (CommonUtils.isEmptyOrInvalid(keyword)) {
            return false;
        } else if (keyword.length() % 4 != 0) {
            return false;
        } else {
            return keyword.matches(base64Regex);
        }
    }
}
