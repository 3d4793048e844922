/*
 * Declares an empty final class with no members or behavior.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

public final class BaseStrategyPlaceholder {

}
