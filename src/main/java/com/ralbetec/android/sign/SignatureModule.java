/*
 * Registers itself as the "signature" module and answers the ChannelProvider queries. Most queries
 * read a value from the application's manifest meta-data through MetaDataReader. When that value
 * starts with the "jalnoren" prefix, the lookup is handed to a SignatureVerify native method
 * instead. Instances come from a double-checked singleton, and registerModule adds that static
 * instance, so getInstance must run first. Encryption and decryption go through Core.
 */
package com.ralbetec.android.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.ChannelProvider;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.security.Core;
import com.ralbetec.android.sign.util.MetaDataReader;
import com.ralbetec.android.sign.util.ProtectCheckHelper;
import com.ralbetec.jalnoren.sign.R;

import java.nio.charset.StandardCharsets;

public class SignatureModule extends BaseModule<SignatureModule> implements ChannelProvider {
    private static final String SERVER_KEY_NAME = "SECURED_SERVER_KEY";
    private static final String SERVER_KEY_H_NAME = "SECURED_SERVER_KEY_H";
    /**
     * The singleton keeps the Context from the first getInstance call for the life of the process.
     * Later calls ignore their arguments, including isDebug.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static SignatureModule instance = null;

    private SignatureModule(Context context, boolean isDebug) {
        super(context, isDebug);
        // Copies the debug flag into a static field, so ProtectCheckHelper.protectCheck returns at
        // once in debug builds.
        ProtectCheckHelper.IS_DEBUG = isDebug;
    }

    public static SignatureModule getInstance(Context context, boolean isDebug) {
        if (instance == null) {
            synchronized (SignatureModule.class) {
                if (instance == null) {
                    instance = new SignatureModule(context, isDebug);
                }
            }
        }
        return instance;
    }

    @Override
    public String getAbstractChannel(Context context) {
        return Core.Companion.nativeGetMd5();
    }

    @Override
    public boolean isChannelEnabled(Context context) {
        return SignatureVerify.checkSignatureNative(context);
    }

    @Override
    public String getContinueChannel(Context context, String attr) {
        //规则是： appkey;hostKey
        String appKey = String.valueOf(MetaDataReader.getMetaValue(ModuleManager.getContext(), SERVER_KEY_NAME));
        Object hostKeyObj = MetaDataReader.getMetaValue(ModuleManager.getContext(), SERVER_KEY_H_NAME);
        String hostKey = hostKeyObj != null ? String.valueOf(hostKeyObj) : null;
        // An app key "A" with host key "B" gives "A;B". A missing or empty host key returns the
        // app key alone.
        if (!TextUtils.isEmpty(hostKey)) {
            appKey = appKey + ";" + hostKey;
        }
        return appKey;
    }

    @Override
    public String desc() {
        return isDebug ? "" : null;
    }

    @Override
    public String getModuleName() {
        return "signature";
    }

    @Override
    public int getModuleVersion() {
        return 11000;
    }

    @Override
    public String getHostChannel2(Context context) {
        String adKeyName = ModuleManager.getContext().getString(R.string.ndk_ad_network_secret_key);
        String secret = String.valueOf(MetaDataReader.getMetaValue(ModuleManager.getContext(), adKeyName));
        // 以 "jalnoren" 开头的值改由原生层取得真实密钥
        if(secret.startsWith("jalnoren")){
            return  SignatureVerify.getADSecretKey(context);
        } else {
            return  secret;
        }
    }

    @Override
    public String joinChannel(String done, String next) {
        try {
            // Core decrypts the Base64 text with the key in next. An exception or an empty result
            // returns done unchanged, so a failure never throws to the caller.
            String out = new String(Core.Companion.decryptFromBase64(done, next), StandardCharsets.UTF_8);
            if (!TextUtils.isEmpty(out)) {
                return out;
            }
        } catch (Exception ignored) {

        }
        return done;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }

    @Override
    public SignatureModule getIModuleImpl() {
        return this;
    }

    public void registerModule() {
        try {
            // The module is added only when CoreModuleAccessor reports none. A
            // ModuleAlreadyAddedException is printed and swallowed, and the log line runs in
            // either case.
            if (CoreModuleAccessor.getSignatureModule() == null) {
                ModuleManager.addModule(instance.getModuleName(), instance);
            }
            LogUtil2.logObject("==bbSignature==添加到BBModuleManager");
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public String getPackageChannel(Context context, String xxTeaKeyName) {

        // Follows the same prefix rule as getHostChannel2, but the caller supplies the meta-data
        // key name, which is also passed on to the native lookup.
        String xxTeaKey = String.valueOf(MetaDataReader.getMetaValue(ModuleManager.getContext(), xxTeaKeyName));
        Log.e("asd", "==getCustomXXTeaKey==");
        if(xxTeaKey.startsWith("jalnoren")){
            return  SignatureVerify.getCustomXXTeaKey(context, xxTeaKeyName);
        } else {
            return  xxTeaKey;
        }
    }

    @Override
    public String getStrictChannel(Context context) {
        // The meta-data key name is itself read from a string resource rather than fixed in code.
        String xxTeaKeyName = ModuleManager.getContext().getString(R.string.ndk_business_xxtea_key);
        String xxTeaKey = String.valueOf(MetaDataReader.getMetaValue(ModuleManager.getContext(), xxTeaKeyName));

        if(xxTeaKey.startsWith("jalnoren")){
            return  SignatureVerify.getXXTeaKey(context);
        } else {
            return  xxTeaKey;
        }
    }

    @Override
    public String getSyncChannel(Context context) {
        String adXxTeaKeyName = ModuleManager.getContext().getString(R.string.ndk_ad_network_xxtea_key);
        String secret = String.valueOf(MetaDataReader.getMetaValue(ModuleManager.getContext(), adXxTeaKeyName));

        if(secret.startsWith("jalnoren")){
            return  SignatureVerify.getADXXTeaKey(context);
        } else {
            return  secret;
        }
    }

    @Override
    public String getTransientChannel(String in, String next) {
        // Encodes the input as UTF-8 bytes, which Core encrypts with next and returns as Base64
        // text.
        byte[] rawBytes = in.getBytes(StandardCharsets.UTF_8);
        return Core.Companion.encryptWithMetaKeyBase64(rawBytes, next);
    }

    @Override
    public String getVolatileChannel(Context context, String secretKeyName) {

        // Works like getPackageChannel for secret keys: a prefixed value is resolved natively
        // under the given name, and any other value is returned as read.
        String secret = String.valueOf(MetaDataReader.getMetaValue(ModuleManager.getContext(), secretKeyName));
        Log.e("asd", "==getCustomSecretKey==");
        if(secret.startsWith("jalnoren")){
            return  SignatureVerify.getCustomSecretKey(context, secretKeyName);
        } else {
            return  secret;
        }
    }
}
