/*
 * Holds per-product configuration strings plus two static registries. create checks that every
 * required field is non-empty before filling a private instance. GlobalConfig2 keeps one
 * process-wide set of four values in static fields, each starting as an empty string. ProductCache
 * looks a config up first in an in-memory ConcurrentHashMap and then in CachedPreferences, where
 * it is stored as JSON through GsonUtils; saveProduct writes to both layers.
 */
package com.ralbetec.jalnoren.network.bean;

import android.text.TextUtils;

import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.util.GsonUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * xxtea解码所需的多产品多密钥信息配置
 */

public class ProductConfig {
    //是否是合法的，非空
    private String productId;
    //密钥
    private String secretKey;
    //xxtea解码所需的密钥
    private String xxteaKey;
    //渠道ID
    private String chId;
    private String chCode;
    //投放项目ID
    private String projectId;
    private String verId;
    //预留扩展字段
    private String extra;

    private String packageName;

    public static class GlobalConfig2 {

        private static String productId;
        private static String secretKey;
        private static String xxteaKey;
        private static String projectId;

        static {
            productId = "";
            secretKey = "";
            xxteaKey = "";
            projectId = "";
        }

        /**
         * Replaces all four values without checks; isConfigured then depends only on the new
         * productId and projectId.
         */
        public static void setAll(String productId,String secretKey,
                                  String xxteaKey,String projectId) {
            GlobalConfig2.productId = productId;
            GlobalConfig2.secretKey = secretKey;
            GlobalConfig2.xxteaKey = xxteaKey;
            GlobalConfig2.projectId = projectId;
        }

        public static String getProductId() {
            return productId;
        }

        public static void setProductId(String productId) {
            GlobalConfig2.productId = productId;
        }

        public static String getSecretKey() {
            return secretKey;
        }

        public static void setSecretKey(String secretKey) {
            GlobalConfig2.secretKey = secretKey;
        }

        public static String getXxteaKey() {
            return xxteaKey;
        }

        public static void setXxteaKey(String xxteaKey) {
            GlobalConfig2.xxteaKey = xxteaKey;
        }

        public static String getProjectId() {
            return projectId;
        }

        public static void setProjectId(String projectId) {
            GlobalConfig2.projectId = projectId;
        }

        /**
         * secretKey and xxteaKey are not checked here; only productId and projectId must be
         * non-empty.
         */
        public static boolean isConfigured() {
            return !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(projectId);
        }
    }//end GlobalConfig2


    public static ProductConfig create(String productId,String productSecretKey,String xxteaKey,
                                       String projectId,String chId,String chCode,String verId,
                                       String extra,String packageName) {

        // Any null or empty required argument fails fast with IllegalArgumentException, so a
        // config returned here always has a non-empty productId and isValid is true.
        if(TextUtils.isEmpty(productId) || TextUtils.isEmpty(productSecretKey)
                || TextUtils.isEmpty(xxteaKey)|| TextUtils.isEmpty(projectId)
                || TextUtils.isEmpty(chCode) || TextUtils.isEmpty(chId)
                || TextUtils.isEmpty(verId) || TextUtils.isEmpty(packageName)
                ) {
            throw new IllegalArgumentException(
                    "productID/secretKey/xXteaKey/projectID/chID/chCode/verID/packageName  can't be null or empty ");
        }
        ProductConfig productConfig = new ProductConfig();
        productConfig.productId = productId;
        productConfig.secretKey = productSecretKey;
        productConfig.xxteaKey = xxteaKey;
        productConfig.projectId = projectId;
        productConfig.chId = chId;
        productConfig.chCode = chCode;
        // extra is normalized, so a null or empty argument is stored as an empty string rather
        // than null.
        productConfig.extra = TextUtils.isEmpty(extra) ? "" : extra;
        productConfig.verId = verId;
        productConfig.packageName = packageName;
        return productConfig;
    }

    /**
     * Private, so instances come only from create, from ProductCache's placeholders, or from Gson,
     * which fills the private fields reflectively.
     */
    private ProductConfig() {

    }

    public static class ProductCache {
        //根据产品ID进行缓存
        private static ConcurrentHashMap<String, ProductConfig> productMap = new ConcurrentHashMap<>();
        private static final String PRODUCT_KEY_PREFIX = "nestedProduct";

        /**
         * Lookup order: an empty id returns a fresh placeholder whose isValid is false; a map hit
         * is returned directly; otherwise stored JSON is parsed and put into the map so later
         * calls skip the preferences read. Missing entries return a placeholder that is not
         * cached.
         */
        public static ProductConfig loadProduct(String productId) {
            if(TextUtils.isEmpty(productId)) {
                return new ProductConfig();
            }
            ProductConfig productConfig = productMap.get(productId);
            if(productConfig != null) {
                return productConfig;
            }
            String value = CachedPreferences.getDefaultInstance()
                    .getString(buildCacheKey(productId),"");
            if(TextUtils.isEmpty(value)) {
                return new ProductConfig();
            }
            productConfig = GsonUtils.fromJson(value,ProductConfig.class);
            productMap.put(productId,productConfig);
            return productConfig;
        }

        /**
         * Example: productId "p7" gives the preferences key "nestedProduct_p7".
         */
        private static String buildCacheKey(String productId) {
            return new StringBuilder()
                    .append(PRODUCT_KEY_PREFIX)
                    .append("_")
                    .append(productId)
                    .toString();
        }

        /**
         * A null argument is ignored; otherwise both the map and the preferences entry are
         * overwritten, so a later loadProduct for the same id returns this object from the map.
         */
        public static void saveProduct(ProductConfig productConfig) {
            if(productConfig == null) {
                return;
            }
            productMap.put(productConfig.productId,productConfig);
            CachedPreferences.getDefaultInstance().putString(buildCacheKey(productConfig.productId),
                    GsonUtils.toJson(productConfig));
        }
    }//end ProductCache

    public String getExtra() {
        return extra;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVerId() {
        return verId;
    }

    public String getXxteaKey() {
        return xxteaKey;
    }

    /**
     * Only productId is checked; ProductCache placeholders are created with every field null, so
     * they report false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(productId);
    }

    public String getProductId() {
        return productId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getChCode() {
        return chCode;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getChId() {
        return chId;
    }


}//end ProductConfig
