/*
 * Checks SignatureVerifier.verifyPurchase against a freshly generated RSA key pair. JSON signed
 * with SHA1withRSA passes, while changed JSON, an empty key or a signature that is not Base64 each
 * fail.
 */
package com.jalnoren.plugin.googleplaypurchases.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/**
 * The purchase signature check that gates every entitlement: only the exact JSON signed with the
 * key's private half passes.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    @Test
    public void onlyTheSignedPurchaseJsonPasses() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A new 2048-bit key is made on each run, so no key is stored in the code.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The public key in its X.509 encoding, Base64 without line breaks, is the form
        // verifyPurchase receives as its key.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"remove_ads\",\"purchaseState\":0}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        // Only these exact UTF-8 bytes are signed, so any other text, such as the edited productId
        // below, fails verification.
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(SignatureVerifier.INSTANCE.verifyPurchase(key, json, signature));
        assertFalse(SignatureVerifier.INSTANCE.verifyPurchase(key, json.replace("remove_ads", "unlock_all"), signature));
        assertFalse(SignatureVerifier.INSTANCE.verifyPurchase("", json, signature));
        assertFalse(SignatureVerifier.INSTANCE.verifyPurchase(key, json, "not base64 !"));
    }
}
