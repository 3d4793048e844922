/*
 * Provides Base64 decoding and two text transforms handled by the signature module, both keyed by
 * the string its getContinueChannel returns for the app context. enCodeAes returns the input
 * unchanged when the transform yields null, while deCodeAes returns whatever the module gives
 * back.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.util.Base64;

import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.android.base.ModuleManager;

public class WMREncryptUtil {

    public static byte[] base64Decode(byte[] bytes) {
        return Base64.decode(bytes, Base64.NO_WRAP);
    }

    public static String deCodeAes(String text) {
        return CoreModuleAccessor.getSignatureModule().joinChannel(text,
                CoreModuleAccessor.getSignatureModule().getContinueChannel(ModuleManager.getContext(), ""));
    }

    public static String enCodeAes(String text) {
        String encrypt = CoreModuleAccessor.getSignatureModule().getTransientChannel(text,
                CoreModuleAccessor.getSignatureModule().getContinueChannel(ModuleManager.getContext(), ""));
        if (encrypt == null) {
            encrypt = text;
        }
        return encrypt;
    }
}
