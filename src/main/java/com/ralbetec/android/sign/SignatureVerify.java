package com.ralbetec.android.sign;

import android.content.Context;

/**
 * JNI bridge to the bbc native library. Every native method here needs that library to be loaded.
 */
public class SignatureVerify {
    public static boolean isSoLoadSuc = true;

    static {
        // Runs once, when the class loads. A failure is recorded in isSoLoadSuc instead of
        // propagating to the caller; the native methods then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("bbc");
        } catch (UnsatisfiedLinkError e) {
            isSoLoadSuc = false;
            e.printStackTrace();
        }
    }

    public static native String decode(String key);

    public static native boolean checkSignatureNative(Context context);

    /**
     * Does nothing if the library failed to load or the check passes. The callback runs only on a
     * failed check, and it then receives isSoLoadSuc, which is true at that point.
     */
    @Deprecated
    public static void checkSignature(Context context, int protectorCheckCount, SignatureCallback callback) {
        if (isSoLoadSuc) {
            boolean isPass = checkSignatureNative(context);
            if (!isPass) {
                if (callback != null) {
                    callback.onSignatureChecked(isSoLoadSuc);
                }
            }
        }
    }

    /**
     * 获取 secretId 密钥
     */
    public static native String getSecretKey(Context context);

    /**
     * 获取 XXTea 密钥
     */
    public static native String getXXTeaKey(Context context);

    /**
     * 获取广告相关的 secretId 密钥
     */
    public static native String getADSecretKey(Context context);

    /**
     * 获取广告相关的 XXTea 密钥
     */
    public static native String getADXXTeaKey(Context context);


    /**
     * 获取定制化的 Secret 密钥
     *
     * @param secretKeyName 密钥名称
     * @return Secret
     */
    public static native String getCustomSecretKey(Context context, String secretKeyName);

    /**
     * 获取定制化的 XXTea 密钥
     *
     * @param xxTeaKeyName 密钥名称
     * @return XXTea 密钥
     */
    public static native String getCustomXXTeaKey(Context context, String xxTeaKeyName);

    public interface SignatureCallback {
        void onSignatureChecked(boolean isSuc);
    }
}
