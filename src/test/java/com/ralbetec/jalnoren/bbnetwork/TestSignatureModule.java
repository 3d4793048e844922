package com.ralbetec.jalnoren.bbnetwork;

import android.content.Context;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.android.base.ModuleKeys;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.ChannelProvider;
import com.ralbetec.jalnoren.network.util.CryptoUtils;

/**
 * Test double for the signature module, whose key and cipher are native and not in this build: it
 * hands the network layer a test key and seals with the app's XXTEA, so that encrypted headers and
 * bodies can be read back by a test server. Its signature check answers false.
 */
public class TestSignatureModule extends BaseModule<ChannelProvider> implements ChannelProvider {
    public static final String KEY = "test-key";

    private TestSignatureModule(Context context) {
        super(context);
    }

    public static void register(Context context) throws Exception {
        if (CoreModuleAccessor.getSignatureModule() == null) {
            ModuleManager.addModule(ModuleKeys.SIGNATURE, new TestSignatureModule(context));
        }
    }

    public static String seal(String text) throws Exception {
        return CryptoUtils.encryptXxtea(text, KEY);
    }

    public static String open(String text) throws Exception {
        return CryptoUtils.decryptXxtea(text, KEY);
    }

    @Override public Object getIModuleImpl() { return this; }
    @Override public String getModuleName() { return ModuleKeys.SIGNATURE; }
    @Override public int getModuleVersion() { return 1; }
    @Override public String desc() { return "test signature"; }
    @Override public String[] listDependencies() { return new String[0]; }
    @Override public void release() { }
    @Override public String getAbstractChannel(Context context) { return KEY; }
    @Override public String getContinueChannel(Context context, String name) { return KEY; }
    @Override public String getTransientChannel(String text, String key) {
        try { return CryptoUtils.encryptXxtea(text, key); } catch (Exception e) { return null; }
    }
    @Override public String joinChannel(String text, String key) {
        try { return CryptoUtils.decryptXxtea(text, key); } catch (Exception e) { return null; }
    }
    @Override public boolean isChannelEnabled(Context context) { return false; }
    @Override public String getStrictChannel(Context context) { return null; }
    @Override public String getSyncChannel(Context context) { return null; }
    @Override public String getPackageChannel(Context context, String name) { return null; }
    @Override public String getVolatileChannel(Context context, String name) { return null; }
    @Override public String getHostChannel2(Context context) { return null; }
}
