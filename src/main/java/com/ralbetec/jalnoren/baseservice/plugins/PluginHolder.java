/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.ralbetec.jalnoren.baseservice.plugins;

public final class PluginHolder {
}
