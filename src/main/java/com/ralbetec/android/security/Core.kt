/*
 * Wraps a native encryption library in two ways: a Core object that owns a native security handle
 * set up through one of the init overloads, and companion functions that encrypt or decrypt with a
 * key string given per call or with a key held natively. Key strings are "base64key_hexhash"
 * entries, optionally joined with ';'. Each entry is parsed into a key and a 32-byte hash, and
 * combineKeys packs all entries into one length-prefixed key blob and one concatenated hash blob
 * for native code. Instance encrypt and decrypt use whatever keys the handle received through
 * init.
 */
package com.ralbetec.android.security

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.ralbetec.android.sign.SignatureVerify
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class Core {
    /**
     * Native code creates this handle on first access, so the first init, encrypt or decrypt on
     * this instance allocates it, and every later call on the same instance reuses it.
     */
    private val handler by lazy { newSecurityHandle() }

    fun decrypt(data: ByteArray): ByteArray? {
        return securityDecrypt(handler, data)
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input instead of returning null.
     */
    fun base64DecodeAndDecrypt(data: String): ByteArray? {
        return decrypt(Base64.decode(data, Base64.NO_WRAP))
    }

    fun encrypt(data: ByteArray): ByteArray? {
        return securityEncrypt(handler, data)
    }

    /**
     * A null native result becomes an empty string, so a caller cannot tell a failure from an
     * empty result by type.
     */
    fun encryptAndBase64Encode(data: ByteArray): String {
        return encrypt(data)?.let { Base64.encodeToString(it, Base64.NO_WRAP) } ?: ""
    }

    /**
     * 初始化安全库
     * @param metaKey 包含密钥信息的字节数组
     * @param keySha256 包含密钥 SHA-256 哈希信息的字节数组
     */
    fun init(metaKey: ByteArray, keySha256: ByteArray) {
        // Passes the bytes straight to native code; when built by combineKeys, metaKey is the
        // length-prefixed key blob and keySha256 the concatenated hash blob.
        nativeInitialize(handler, metaKey, keySha256)
    }

    /**
     * 初始化安全库
     * @param keyHashCombined 包含密钥信息的字符串
     */
    fun init(keyHashCombined: String) {
        // If any entry fails the format checks, parseKeys returns null and this overload does
        // nothing, leaving the handle without keys; a bad Base64 or hex character instead throws
        // out of parseKeys.
        val keys = parseKeys(keyHashCombined)
        if (keys != null) {
            init(keys[0], keys[1])
        }
    }

    /**
     * 从应用上下文中读取 metaData 并初始化安全库，
     * SECURED_SERVER_KEY 未配置时使用默认密钥，
     * SECURED_SERVER_KEY_H 可追加多个密钥，格式为 key1_hash1;key2_hash2
     */
    @Throws(android.content.pm.PackageManager.NameNotFoundException::class)
    fun init(app: Context) {
        val metaData = app.packageManager.getApplicationInfo(
            app.packageName,
            PackageManager.GET_META_DATA
        ).metaData
        // Falls back to a key string built into this code when the meta-data or this entry is
        // absent.
        val key = metaData?.getString("SECURED_SERVER_KEY")
            ?: "lERq5ljjfTDazLTm2VND8e0WsFz0V3ExF7Ean5lePtTEkHb/ruG/vbf5ivk1//yr_078fe7997bb6f474ed588fc30210dd5fedaf9b1092d0e148abf122e301b8586c"
        val hotKeys = metaData?.getString("SECURED_SERVER_KEY_H")
        val pairs = mutableListOf<Pair<ByteArray, ByteArray>>()
        // This call is not wrapped in try, so a bad Base64 or hex character in the main key throws
        // out of init, while the same fault in a hot key is only skipped.
        val normal = parseKeyHashPair(key)
        if (normal != null) {
            pairs += normal
        }
        if (!hotKeys.isNullOrEmpty()) {
            // Each ';'-separated entry is parsed on its own, and blank or failing entries are
            // skipped, so one bad hot key does not drop the others; NumberFormatException from the
            // hex parse is a subclass of IllegalArgumentException and is caught too.
            hotKeys.split(";").forEach { item ->
                val trimmed = item.trim()
                if (trimmed.isNotEmpty()) {
                    val parsed = try {
                        parseKeyHashPair(trimmed)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    if (parsed != null) {
                        pairs += parsed
                    }
                }
            }
        }
        // The main key comes first when it parsed, then hot keys in meta-data order; if no pair
        // parsed, combineKeys returns null and init is not called.
        val metaKey = combineKeys(pairs)
        if (metaKey != null) {
            init(metaKey[0], metaKey[1])
        }
    }

    companion object {
        // Reading this field runs SignatureVerify's static initialization first
        init {
            // A companion init runs when the Core class is initialized, so this happens before any
            // native function below is called.
            SignatureVerify.isSoLoadSuc
        }

        private var inst: Core? = null

        /**
         * Creates the instance on the first call and returns that same instance afterwards, so all
         * callers share one native handle.
         */
        fun getInstance(): Core {
            if (inst == null) {
                inst = Core()
            }
            return inst!!
        }

        @JvmStatic
        private external fun NewSecurity(): Long
        @JvmStatic
        private external fun SecurityInitialize(handle: Long, serverMetaKey: ByteArray, keySha256: ByteArray)
        @JvmStatic
        private external fun SecurityDecrypt(handle: Long, data: ByteArray): ByteArray?
        @JvmStatic
        private external fun SecurityEncrypt(handle: Long, data: ByteArray): ByteArray?

        @JvmStatic
        private fun md5Source(): String {
            return StringForMd5()
        }

        @JvmStatic
        private external fun Decrypt(data: ByteArray, key: ByteArray, keySha256: ByteArray): ByteArray
        @JvmStatic
        private external fun DecryptByEmbededKey(data: ByteArray): ByteArray?
        @JvmStatic
        private external fun Encrypt(data: ByteArray, key: ByteArray, keySha256: ByteArray): ByteArray
        @JvmStatic
        private external fun EncryptByEmbededKey(data: ByteArray): ByteArray?
        @JvmStatic
        private external fun StringForMd5(): String

        fun nativeGetMd5(): String {
            return md5Source()
        }

        /**
         * Decrypts a base64 encoded string using a meta key
         * @param data The base64 encoded string to decrypt
         * @param metaKey The meta key to use for decryption
         * @return The decrypted bytes, or null if decryption fails
         */
        fun decryptFromBase64(data: String, metaKey: String): ByteArray? {
            // Unlike the instance path, this uses no handle: the key string is parsed on every
            // call and passed directly to native code.
            val decoded = Base64.decode(data, Base64.NO_WRAP)
            return decryptWithMetaKey(decoded, metaKey)
        }

        @JvmStatic
        private fun newSecurityHandle(): Long {
            val handle = NewSecurity()
            return handle
        }

        @JvmStatic
        private fun securityDecrypt(handle: Long, data: ByteArray): ByteArray? {
            return SecurityDecrypt(handle, data)
        }

        @JvmStatic
        private fun securityEncrypt(handle: Long, data: ByteArray): ByteArray? {
            return SecurityEncrypt(handle, data)
        }

        @JvmStatic
        private fun nativeInitialize(handle: Long, metaKey: ByteArray, keySha256: ByteArray){
            SecurityInitialize(handle, metaKey, keySha256)
        }

        /**
         * Returns a two-element array, key blob then hash blob, or null. When ';' is present, one
         * bad non-blank entry rejects the whole string, unlike the hot-key loop in init(Context),
         * and empty entries such as in "a_h;;" are ignored.
         */
        private fun parseKeys(metaKey: String): Array<ByteArray>? {
            val pairs = mutableListOf<Pair<ByteArray, ByteArray>>()
            if (metaKey.contains(";")) {
                metaKey.split(";").forEach { item ->
                    val trimmed = item.trim()
                    if (trimmed.isNotEmpty()) {
                        val pair = parseKeyHashPair(trimmed)
                        if (pair != null) {
                            pairs += pair
                        } else {
                            return null
                        }
                    }
                }
            } else {
                // Without ';' the whole string is one entry and is not trimmed.
                val single = parseKeyHashPair(metaKey)
                if (single != null) {
                    pairs += single
                } else {
                    return null
                }
            }
            return combineKeys(pairs)
        }

        private fun parseKeyHashPair(part: String): Pair<ByteArray, ByteArray>? {
            // Only the first two '_' segments are read and later ones are ignored; input without
            // '_' yields null.
            val segments = part.split('_')
            if (segments.size < 2) return null

            val key = Base64.decode(segments[0], Base64.NO_WRAP)

            // Two hex digits per byte, so 64 digits give the 32 bytes checked below; "ff" parses
            // to 255 and toByte wraps it to -1.
            val hashList = segments[1].chunked(2).map { it.toInt(16).toByte() }
            val hash = hashList.toByteArray()

            // Basic validation
            if (hash.size != 32) return null
            
            // The key length is not checked, so any decoded length, including zero, is kept.
            return key to hash
        }

        /**
         * For each pair, the key blob gets a 4-byte little-endian length and then the key bytes,
         * while the hash blob gets the 32-byte hashes in the same order. Example: keys of 48 and
         * 32 bytes give an 88-byte key blob (4+48+4+32) starting 30 00 00 00, and a 64-byte hash
         * blob.
         */
        private fun combineKeys(pairs: List<Pair<ByteArray, ByteArray>>): Array<ByteArray>? {
            if (pairs.isEmpty()) return null

            val keysStream = ByteArrayOutputStream()
            val hashesStream = ByteArrayOutputStream()

            // One hash of the wrong size makes the whole call return null.
            pairs.forEach { (key, hash) ->
                if (hash.size != 32) return null

                // Write key size (Little Endian Int)
                // 使用 ByteBuffer 来正确处理 Little Endian
                val sizeBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                sizeBuffer.putInt(key.size)
                keysStream.write(sizeBuffer.array())
                
                keysStream.write(key)
                hashesStream.write(hash)
            }

            val keyData = keysStream.toByteArray()
            val hashData = hashesStream.toByteArray()

            return arrayOf(keyData, hashData)
        }

        /**
         * keys[0] is the combined key blob and keys[1] the hash blob, so several ';'-joined
         * entries reach native Decrypt together; returns null when the key string fails to parse.
         */
        fun decryptWithMetaKey(data: ByteArray, metaKey: String): ByteArray? {
            val keys = parseKeys(metaKey) ?: return null
            val serverKey = keys[0]
            val serverHash = keys[1]
            return decryptWithKey(data, serverKey, serverHash)
        }

        @JvmStatic
        private fun decryptWithKey(data: ByteArray, serverKey: ByteArray, serverHash: ByteArray): ByteArray? {
            return Decrypt(data, serverKey, serverHash)
        }

        /**
         * decodeToString reads the result as UTF-8, and invalid Base64 input makes decode throw.
         */
        fun decryptEmbeddedString(base64Data: String): String? {
            val decoded = Base64.decode(base64Data, Base64.NO_WRAP)
            return decryptWithEmbeddedKey(decoded)?.decodeToString()
        }

        @JvmStatic
        private fun decryptWithEmbeddedKey(data: ByteArray): ByteArray? {
            return DecryptByEmbededKey(data)
        }

        /**
         * The text is encoded as UTF-8 before encryption, and a null native result becomes an
         * empty string.
         */
        fun encryptEmbeddedString(data: String): String {
            return encryptWithEmbeddedKey(data.toByteArray())?.let {
                Base64.encodeToString(it, Base64.NO_WRAP)
            } ?: ""
        }

        @JvmStatic
        private fun encryptWithEmbeddedKey(data: ByteArray): ByteArray? {
            return EncryptByEmbededKey(data)
        }

        /**
         * Encrypts data with a meta key and returns a base64 string
         * @param data The data to encrypt
         * @param metaKey The meta key to use for encryption
         * @return The base64 encoded encrypted string, or empty string if encryption fails
         */
        fun encryptWithMetaKeyBase64(data: ByteArray, metaKey: String): String {
            return encryptWithMetaKey(data, metaKey)?.let {
                Base64.encodeToString(it, Base64.NO_WRAP)
            } ?: ""
        }

        /**
         * Uses the same key parsing as decryptWithMetaKey, so a key string accepted by one is
         * accepted by the other.
         */
        fun encryptWithMetaKey(data: ByteArray, metaKey: String): ByteArray? {
            val keys = parseKeys(metaKey) ?: return null
            val serverKey = keys[0]
            val serverHash = keys[1]
            return encryptWithKey(data, serverKey, serverHash)
        }

        @JvmStatic
        private fun encryptWithKey(data: ByteArray, serverKey: ByteArray, serverHash: ByteArray): ByteArray? {
            return Encrypt(data, serverKey, serverHash)
        }
    }
}
