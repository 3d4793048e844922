/*
 * Implements XXTEA encryption over arrays of 32-bit words. encrypt packs the bytes little-endian
 * into ints, appends the original byte count as an extra word, runs encryptInts with the key
 * packed the same way and unpacks all the words; decrypt reverses this and uses the final word to
 * cut the output back to its original length. The int routines change the array they receive in
 * place and return it.
 */
package com.ralbetec.jalnoren.network.encrypt;

/**
 * Description xxtea
 */
public class Xxtea {
    /**
     * Class constructor
     */
    private Xxtea() {
    }

    /**
     * Converting byte array to int array
     */
    private static int[] toInts(byte[] data, boolean includeLength) {
        // The word count rounds up, so 5 bytes give 2 words and 8 bytes also give 2.
        int size = (((data.length & 3) == 0) ? (data.length >>> 2) : ((data.length >>> 2) + 1));
        int[] result2;

        if (includeLength) {
            result2 = new int[size + 1];
            result2[size] = data.length;
        } else {
            result2 = new int[size];
        }

        int length0 = data.length;

        for (int i = 0; i < length0; i++) {
            // Byte i lands in word i/4 at a shift of 8*(i%4), so bytes 01 02 03 04 become the int
            // 0x04030201; the 0xFF mask keeps a negative byte from setting the upper bits.
            result2[i >>> 2] |= (0x000000FF & (int) data[i]) << ((i & 3) << 3);
        }

        return result2;
    }

    /**
     * Converting int array to byte array
     */
    private static byte[] toBytes(int[] data, boolean includeLength) {
        int length0 = (data.length << 2);

        if (includeLength) {
            int length1 = data[data.length - 1];

            // A length word below 0 or above four times the array size makes the method return
            // null instead of throwing.
            if (length1 < 0 || length1 > length0) {
                return null;
            }

            length0 = length1;
        }

        int i;
        byte[] result = new byte[length0];

        for (i = 0; i < length0; i++) {
            result[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }

        return result;
    }

    /**
     * XXTEA encrypts data (converting byte array to byte array)
     *
     * @param data input data [byte array]
     * @param key  KEY [byte array]
     * @return encrypted data [byte array]
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        // Empty input is returned as the same array object.
        if (data.length == 0) {
            return data;
        }

        return toBytes(encryptInts(toInts(data, true), toInts(key, false)), false);
    }

    /**
     * XXTEA decrypts data (converting byte array to byte array)
     *
     * @param data input data [byte array]
     * @param key  KEY [byte array]
     * @return decrypted data [byte array]
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }

        // The last decrypted word is taken as the byte count, so decrypt returns null when that
        // word is out of range.
        return toBytes(decryptInts(toInts(data, false), toInts(key, false)), true);
    }

    public static int[] decryptInts(int[] data, int[] key) {
        int length = data.length - 1;

        if (length < 1) {
            return data;
        }
        // A key shorter than four words is zero-padded into a new array; only indices 0 to 3 are
        // read, since (p & 3) ^ e never exceeds 3.
        if (key.length < 4) {
            int[] key_ = new int[4];

            System.arraycopy(key, 0, key_, 0, key.length);
            key = key_;
        }

        int z = data[length];
        int y = data[0];
        int delta = 0x9E3779B9;
        int sum;
        int p, e;

        // There are 6 + 52/n rounds for n words, for example 32 rounds for 2 words; sum starts at
        // delta times that count and falls by delta each round, reaching exactly 0 because the int
        // product and the subtractions both wrap modulo 2^32.
        sum = delta * ((52 / (length + 1)) + 6);
        while (sum != 0) {
            e = (sum >>> 2) & 3;
            // Words are undone from last to first, the reverse of encryptInts, each using the
            // already restored word to its right and the still-encrypted word to its left.
            for (p = length; p > 0; p--) {
                z = data[p - 1];
                y = data[p] -= ((y ^ sum) + (z ^ key[(p & 3) ^ e])) ^ (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)));
            }
            z = data[length];
            // After the loop p is 0, so the first word's key index uses p = 0; in encryptInts the
            // matching step sees p equal to the last index.
            y = data[0] -= ((y ^ sum) + (key[(p & 3) ^ e] ^ z)) ^ (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)));
            sum -= delta;
        }
        return data;
    }

    public static int[] encryptInts(int[] data, int[] key) {
        int length = data.length - 1;
        // An array of fewer than two words is returned unchanged; encrypt always appends a length
        // word, so any non-empty input reaches here with at least two.
        if (length < 1) return data;
        if (key.length < 4) {
            int[] key_ = new int[4];
            System.arraycopy(key, 0, key_, 0, key.length);
            key = key_;
        }
        int z = data[length], y = data[0], sum = 0, e,
                DELTA = 0x9e3779b9, p, q;
        // q counts the same 6 + 52/n rounds as decryptInts, and sum grows by DELTA at the start of
        // each round.
        q = 6 + 52 / (length + 1);
        while (q-- > 0) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < length; p++) {
                y = data[p + 1];
                z = data[p] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (z ^ key[p & 3 ^ e]);
            }
            y = data[0];
            z = data[length] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (z ^ key[p & 3 ^ e]);
        }
        return data;
    }
}
