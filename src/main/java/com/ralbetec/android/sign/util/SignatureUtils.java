/*
 * Reads the app's signing identity in two ways and decodes prefixed strings. getCertificateHex
 * opens the installed APK as a JAR and compares the certificates of every file entry outside
 * META-INF, then returns the first certificate as hex. getSignatureChars returns the first
 * signature that PackageManager reports for this package. decodeIfEncoded sends strings with the
 * "jalnoren" prefix to SignatureVerify.decode. An entry's certificates only become available once
 * its stream is fully read, so readEntryCertificates drains each entry first.
 */
package com.ralbetec.android.sign.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.sign.SignatureVerify;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignatureUtils {

    /**
     * Each byte becomes two lowercase hex digits, high nibble first: 0x3A gives "3a". A negative
     * byte such as -1 still gives "ff", because each shifted value is masked to 4 bits.
     */
    private static char[] toHex(byte[] bytes) {

        final int nBytes = bytes.length;

        char[] result = new char[2 * nBytes];

        int j = 0;
        for (int i = 0; i < nBytes; i++) {
            // Char for top 4 bits
            result[j++] = Character.forDigit((bytes[i] >> 4) & 0xF, 16);
            // Bottom 4
            result[j++] = Character.forDigit((bytes[i] & 0xF), 16);
        }

        return result;
    }

    public static String getCertificateHex(Context context) {
        JarFile jar = null;
        Certificate[] certs = null;
        Enumeration<JarEntry> entries;
        String encoded;
        byte[] readBuffer = new byte[8192];
        try {
            String sourceDir = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0).sourceDir;
            jar = new JarFile(sourceDir);
            entries = jar.entries();
            while (entries.hasMoreElements()) {
                Log.i("lqc-test", "while1");
                JarEntry je = entries.nextElement();
                Log.i("lqc-test", "while1.1");
                // Skip directories.
                if (je.isDirectory()) continue;

                // Entries under META-INF/ hold the JAR signature files themselves, so they are not
                // compared.
                if (je.getName().startsWith("META-INF/")) continue;
                Certificate[] localCerts = readEntryCertificates(jar, je, readBuffer);
                System.out.println("File " + sourceDir + " entry " + je.getName()
                        + ": certs=" + certs + " ("
                        + (certs != null ? certs.length : 0) + ")");

                // The first non-null certificate list becomes the reference. Each later entry must
                // hold every reference certificate and have the same count, or the jar is closed
                // and null is returned. An entry whose list is null skips the comparison.
                if (certs == null) {
                    certs = localCerts;
                } else {
                    // Ensure all certificates match.
                    for (int i = 0; i < certs.length && localCerts != null; i++) {
                        boolean found = false;
                        for (int j = 0; j < localCerts.length; j++) {
                            if (certs[i] != null &&
                                    certs[i].equals(localCerts[j])) {
                                found = true;
                                break;
                            }
                        }
                        if (!found || certs.length != localCerts.length) {
                            jar.close();
                            return null;
                        }
                    }
                }
                Log.i("lqc-test", "while2");
            }
            jar.close();


            // If no entry yielded certificates, certs is still null here, and the resulting
            // exception is caught below, which returns null.
            encoded = new String(toHex(certs[0].getEncoded()));


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return encoded;

    }

    public static String decodeIfEncoded(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // Null or empty input gives "", prefixed input is decoded natively, and any other input is
        // returned unchanged.
        if (data.startsWith("jalnoren")) {
            return SignatureVerify.decode(data);
        }
        return data;
    }

    public static String getSignatureChars(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> list = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo packageInfo : list) {
            if (packageInfo.packageName.equals(context.getPackageName())) {
                // Only the first signature of the installed package whose name matches this app is
                // used. Null is returned when no package matches.
                return packageInfo.signatures[0].toCharsString();
            }
        }
        return null;
    }

    private static Certificate[] readEntryCertificates(JarFile jar, JarEntry je, byte[] readBuffer) {
        try {
            // We must read the stream for the JarEntry to retrieve
            // its certificates.
            InputStream is = jar.getInputStream(je);
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
            }
            is.close();
            return je != null ? je.getCertificates() : null;
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Exception reading " + je.getName() + " in "
                    + jar.getName() + ": " + e);
        }
        return null;
    }

}
