/*
 * Encrypts and decrypts strings through the signature module from CoreModuleAccessor: each call
 * fetches a key with getContinueChannel for the app context, then passes the input and key to
 * getTransientChannel to encrypt or joinChannel to decrypt. On empty input, a null result or any
 * thrown error, both methods return the input unchanged, so a caller cannot tell from the result
 * alone whether the transformation happened.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.text.TextUtils;

import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 字符串加密工具
 */
public class StringCrypto {

    /**
     * 加密字符串
     *
     * @param encryptString 待加密字符串
     * @return 加密后字符串
     */
    public static String encryptString(String encryptString) {
        if (!TextUtils.isEmpty(encryptString)) {
            try {
                // The key is fetched again on every call rather than cached.
                String key = CoreModuleAccessor.getSignatureModule().getContinueChannel(AppContextHolder.getContext(), "");
                String encrypt = CoreModuleAccessor.getSignatureModule().getTransientChannel(encryptString, key);
                if (encrypt != null) {
                    return encrypt;
                }
            } catch (Throwable e) {
                LogUtil.e(e);
            }
        }
        return encryptString;
    }

    /**
     * 解密字符串
     *
     * @param decryptString 待解密字符串
     * @return 解密后字符串
     */
    public static String decryptString(String decryptString) {
        if (!TextUtils.isEmpty(decryptString)) {
            try {
                String key = CoreModuleAccessor.getSignatureModule().getContinueChannel(AppContextHolder.getContext(), "");
                String decrypted = CoreModuleAccessor.getSignatureModule().joinChannel(decryptString, key);
                if (decrypted != null) {
                    return decrypted;
                }
            } catch (Throwable e) {
                LogUtil.e(e);
            }
        }
        return decryptString;
    }
}
