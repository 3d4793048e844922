/*
 * Declares a final class with no members, so it adds no behaviour.
 */
package com.ralbetec.jalnoren.baseservice.imageloader;

public final class ImageLoaderHelper {
}
