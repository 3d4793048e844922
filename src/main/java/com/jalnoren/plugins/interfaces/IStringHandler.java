/*
 * Handles a single string argument declared non-null.
 */
package com.jalnoren.plugins.interfaces;

import org.jetbrains.annotations.NotNull;

public interface IStringHandler {
  void handle(@NotNull String arg);
}
