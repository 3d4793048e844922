package com.ralbetec.jalnoren.network.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.ralbetec.jalnoren.network.encrypt.EncryptType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The request encryption types: XXTEA with the product key, NONE as is, and AES only through the
 * signature module, which holds the key.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {
    private static final String HEADER = "{\"ProductID\":\"7\",\"Lang\":\"zh\"}";

    @Test
    public void xxteaHeadersRoundTripWithTheProductKey() throws IOException {
        String sealed = CryptoUtils.encrypt(EncryptType.XXTEA, "product-key", HEADER);

        assertNotEquals(HEADER, sealed);
        assertEquals(HEADER, CryptoUtils.decrypt(EncryptType.XXTEA, "product-key", sealed));
        // text that is not Base64 is not sealed data and comes back as it is
        assertEquals("plain text", CryptoUtils.decrypt(EncryptType.XXTEA, "product-key", "plain text"));
        assertEquals(HEADER, CryptoUtils.encrypt(EncryptType.NONE, null, HEADER));
    }

    @Test
    public void noKeyNoEncryption() {
        assertThrows(IOException.class, () -> CryptoUtils.encrypt(EncryptType.XXTEA, "", HEADER));
        assertThrows(IOException.class, () -> CryptoUtils.decrypt(EncryptType.XXTEA, null, HEADER));
        // AES keys come from the signature module's native library, which refuses here: nothing is
        // encrypted
        assertThrows(IllegalStateException.class, () -> CryptoUtils.encrypt(EncryptType.AES, "product-key", HEADER));
    }
}
