/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralbetec.jalnoren.utils;

public final class PlaceholderMarkerG {
}
