/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.ralbetec.jalnoren.baseservice.net;

public final class NetPlaceholder {
}
