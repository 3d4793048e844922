/*
 * Declares an empty final class that has no fields or methods.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

public final class AdStrategyUtils {

}
