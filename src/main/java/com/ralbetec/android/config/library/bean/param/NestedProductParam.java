/*
 * Builds a parameter object pairing a non-empty product ID with a network configuration, taken
 * either from ClientRegistry's default or from the caller. Both factory methods reject bad input
 * with IllegalArgumentException, so every instance they return has a non-empty productID.
 * createEnginePackageInfo copies that ID into a ProductInfo holder, the same type
 * ConfigNestedProjuctXXTeaHeader parses back out of JSON.
 */
package com.ralbetec.android.config.library.bean.param;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.NetworkConfig;

public class NestedProductParam {

    private String productID;

    private NetworkConfig network;

    /**
     * 使用默认网络实例创建参数
     *
     * @param productID 产品ID
     */
    public static NestedProductParam build(String productID) {
        if (TextUtils.isEmpty(productID) ) {
            throw new IllegalArgumentException("productIDcan't be null or empty ");
        }
        NestedProductParam engineParam = new NestedProductParam();
        engineParam.productID = productID;
        // The field keeps the reference the registry returned at build time; a later change of
        // which instance is the default does not reach this object.
        engineParam.network = ClientRegistry.getDefault();

        return engineParam;
    }

    /**
     * 使用指定网络实例创建参数
     *
     * @param network   网络实例
     * @param productID 产品ID
     */
    public static NestedProductParam build(NetworkConfig network, String productID) {
        if (network==null||TextUtils.isEmpty(productID)) {
            throw new IllegalArgumentException("productID/network实例 can't be null or empty ");
        }
        NestedProductParam engineParam = new NestedProductParam();
        engineParam.productID = productID;
        engineParam.network = network;
        return engineParam;
    }

    /**
     * ProductInfo is a non-static inner class, so each holder made here is bound to this
     * NestedProductParam; only productID is copied, not the network.
     */
    public ProductInfo createEnginePackageInfo() {
        ProductInfo enginePackageInfo = new ProductInfo();
        enginePackageInfo.productID = productID;
        return enginePackageInfo;
    }

    public NetworkConfig getNetwork() {
        return network;
    }

    public String getProductID() {
        return productID;
    }

    /**
     * Holder for the product ID alone; it carries no network and is filled through its setter or
     * from JSON.
     */
    public class ProductInfo {

        private String productID;

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }
    }

}
