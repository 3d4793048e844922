/*
 * Routes text through one of three modes chosen by EncryptType. NONE passes the text through
 * unchanged. XXTEA runs Xxtea over UTF-8 bytes and uses Base64 with no line wraps. AES delegates
 * to the signature module from CoreModuleAccessor, which supplies its own key for the app context.
 * encrypt and decrypt are the dispatchers, and hash and toHex delegate to Md5Util.
 */
package com.ralbetec.jalnoren.network.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.encrypt.Md5Util;
import com.ralbetec.jalnoren.network.encrypt.Xxtea;

import java.io.IOException;

public class CryptoUtils {

    public static String hash(String code) {
        return Md5Util.md5String(code);
    }

    public static String toHex(byte[] bytes) {
        return Md5Util.md5Bytes(bytes);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String encryptXxtea(String data, String key) throws IOException {
        // A key rejected by CommonUtils.isEmptyOrInvalid is the only case that throws; every later
        // failure is absorbed.
        if (CommonUtils.isEmptyOrInvalid(key)) {
            throw new IOException("encrypt XXTEA key is null");
        }
        try {
            return Base64.encodeToString(Xxtea.encrypt(data.getBytes("UTF-8"), key.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return data;
        }
    }

    public static String encryptAes(String text, String key) {
        return CoreModuleAccessor.getSignatureModule().getTransientChannel(text, key);
    }

    public static String encrypt(EncryptType encryptType, String key, String text) throws IOException {
        switch (encryptType) {
            case NONE:
                return text;
            case AES:
                // The key parameter is not used for AES; the signature module derives the key from
                // the app context instead.
                return encryptAes(text, CoreModuleAccessor.getSignatureModule().getAbstractChannel(ModuleManager.getContext()));
            case XXTEA:
                return encryptXxtea(text, key);
            // Reached only by an EncryptType constant not listed above; it yields an empty string
            // rather than the input.
            default:
                return "";
        }
    }

    /**
     * Decrypts Base64-encoded XXTEA data; returns the input unchanged if it is not Base64 or decryption fails.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String decryptXxtea(String data, String key) throws IOException {
        if (CommonUtils.isEmptyOrInvalid(key)) {
            throw new IOException("decrypt XXTEA key is null");
        }
        try {
            // Input failing the Base64 shape check skips decryption and falls through to return
            // data unchanged, as does any exception.
            if (isBase64(data)) {
                return new String(Xxtea.decrypt(Base64.decode(data, Base64.NO_WRAP), key.getBytes("UTF-8")), "UTF-8");
            }
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Checks shape only: the string must be non-blank, its length a multiple of four, and every
     * char from the Base64 alphabet or '='. For example "abcd" passes and "abc" fails on length;
     * the position of '=' is not checked.
     */
    private static boolean isBase64(String s) {
        if (s == null || s.trim().length() == 0) return false;
        if (s.length() % 4 != 0) return false;
        char[] charModule = s.toCharArray();
        for (char ch : charModule) {
            if (!((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                    || ch == '+' || ch == '/' || ch == '=')) {
                return false;
            }
        }
        return true;
    }

    public static String decryptAes(String text, String key) {
        return CoreModuleAccessor.getSignatureModule().joinChannel(text, key);
    }

    public static String decrypt(EncryptType encryptType, String key, String text) throws IOException {
        switch (encryptType) {
            case NONE:
                return text;
            case AES:
                // As in encrypt, AES ignores the key argument and uses the module-supplied key.
                return decryptAes(text, CoreModuleAccessor.getSignatureModule().getAbstractChannel(ModuleManager.getContext()));
            case XXTEA:
                return decryptXxtea(text, key);
            default:
                return "";
        }
    }
}
