/*
 * Global switch, off by default, that gates property logging in DebugFlagUpdater.
 */
package com.ralbetec.jalnoren.safe.internal;

public final class LogConfig {
  public static boolean debugLogEnabled = false;
}
