/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

public final class EmptyUtilityHolder {
}
