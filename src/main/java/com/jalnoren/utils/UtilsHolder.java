/*
 * Declares an empty final class with no members or behaviour.
 */
package com.jalnoren.utils;

public final class UtilsHolder {
}
