/*
 * Base for product headers that always sign and encrypt as AES, with both the secret key and the
 * XXTEA key looked up through ProjectHelper by the product id a subclass must supply;
 * getEncryptType and getXXteaKey are final, while getSecretKey can still be overridden.
 */
package com.ralbetec.jalnoren.network.header;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

@Keep
public abstract class BaseNestedProductHeader extends BaseHeader {
    private void demo() {

    }

    /**
     * 签名加密规则
     */
    @Override
    public final EncryptType getEncryptType() {
        return EncryptType.AES;
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKeyByKey(getProductID());
    }

    /**
     * XXTEA key
     */
    @Override
    public final String getXXteaKey() {
        return ProjectHelper.getXxteaKeyByKey(getProductID());
    }

    @Override
    public abstract String getProductID();
}
