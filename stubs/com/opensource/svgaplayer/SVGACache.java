/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer): the cache key of a source.
 */
package com.opensource.svgaplayer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SVGACache {

    private SVGACache() {
    }

    /** Hex MD5 of the source name. */
    public static String buildCacheKey(String source) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(source.hashCode());
        }
    }
}
