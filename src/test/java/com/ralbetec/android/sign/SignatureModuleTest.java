package com.ralbetec.android.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.ChannelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The signature/key provider, registered as the app start does: keys named in the manifest come
 * from it; the signature check and the native keys fail without the native library.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (any package of its own to instrument gives one; not sign/security, whose native
// methods must stay unlinked): the module registry is process-wide, and once the signature module is in
// it every business key, and so every signed request of the other tests, goes to the native library.
@Config(instrumentedPackages = "com.ralbetec.android.base.module")
public class SignatureModuleTest {

    @Test
    public void registeredProviderServesManifestKeysAndNativeChecksFail() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("SECURED_SERVER_KEY", "app-key");
        meta.putString("SECURED_SERVER_KEY_H", "host-key");
        meta.putString("plain_secret", "not-native");
        meta.putString("marked_secret", "jalnoren-marked");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        ModuleManager.initWithDebug(app, false);

        SignatureModule.getInstance(app, false).registerModule();
        ChannelProvider provider = CoreModuleAccessor.getSignatureModule();

        assertSame(SignatureModule.getInstance(app, false), provider);
        assertEquals("app-key;host-key", provider.getContinueChannel(app, ""));
        assertEquals("not-native", provider.getVolatileChannel(app, "plain_secret"));
        // Marked values and the signature check need the native library, which refuses here: they
        // fail, no key is made.
        assertThrows(IllegalStateException.class, () -> provider.getVolatileChannel(app, "marked_secret"));
        assertFalse(provider.isChannelEnabled(app));
        assertThrows(IllegalStateException.class, () -> provider.getAbstractChannel(app));
    }
}
