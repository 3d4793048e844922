/*
 * Declares an empty final class with no members or behavior.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

public final class UtilPlaceholder {
}
