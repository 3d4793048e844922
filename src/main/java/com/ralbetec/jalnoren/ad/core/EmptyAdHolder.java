/*
 * Final class with no members, holding no state and declaring no behavior.
 */
package com.ralbetec.jalnoren.ad.core;

public final class EmptyAdHolder {
}
