/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalnoren.utils;

public final class UnusedHelperP {
}
