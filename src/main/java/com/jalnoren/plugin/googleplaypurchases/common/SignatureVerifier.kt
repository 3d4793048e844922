package com.jalnoren.plugin.googleplaypurchases.common

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.ralbetec.jalnoren.utils.ManifestUtil
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Checks purchase JSON against its signature using an RSA public key.
 */
object SignatureVerifier {

    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException if key specification is invalid
     */
    @Throws(IOException::class)
    private fun parsePublicKey(encodedPublicKey: String): PublicKey {
        try {
            // A malformed key string makes Base64.decode throw IllegalArgumentException, and that
            // is not caught here.
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (nsae: java.security.NoSuchAlgorithmException) {
            throw NoSuchAlgorithmException(nsae)
        } catch (e: java.security.spec.InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            Log.w(TAG, msg)
            // An invalid key spec surfaces as the IOException that verifyPurchase declares.
            throw IOException(msg)
        }
    }

    /**
     * Verifies that the signature from the server matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param publicKey public key associated with the developer account
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    private fun verifySignature(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        // A signature that is not valid Base64 counts as a failed check, not an exception.
        val signatureBytes: ByteArray = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Base64 decoding failed.")
            return false
        }
        try {
            val sig = Signature.getInstance(SIGNATURE_ALGORITHM)
            sig.initVerify(publicKey)
            // The signature covers the UTF-8 bytes of the exact JSON string, so reformatting the
            // JSON makes the check fail.
            sig.update(signedData.toByteArray(Charsets.UTF_8))
            if (!sig.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed...")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw NoSuchAlgorithmException(e)
        } catch (e: java.security.InvalidKeyException) {
            Log.w(TAG, "Invalid key specification.")
        } catch (e: SignatureException) {
            Log.w(TAG, "Signature exception.")
        }
        // Reached after an invalid key or signature exception; both count as not verified. Only a
        // missing algorithm is rethrown.
        return false
    }

    /**
     * Verifies that the data was signed with the given signature.
     *
     * @param base64PublicKey the base64-encoded public key to use for verifying.
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     */
    @Throws(IOException::class)
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Any empty input fails here before the key is parsed, so an empty key never throws.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) ||
                TextUtils.isEmpty(signature)
        ) {
            Log.w(TAG, "Purchase verification failed: missing data.")
            return false
        }
        val key = parsePublicKey(base64PublicKey)
        return verifySignature(key, signedData, signature)
    }

    private const val KEY_ALGORITHM = "RSA"
    /**
     * Must match the algorithm the data was signed with, and the key must be X.509-encoded RSA.
     */
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"
    private const val TAG = "IABUtil/Security"

    /**
     * Initialized once, when this object is first accessed.
     */
    val publicKey = ManifestUtil.getValueWithSubString("A57")
}
