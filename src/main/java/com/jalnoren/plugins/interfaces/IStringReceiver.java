/*
 * Receives a single string value declared non-null.
 */
package com.jalnoren.plugins.interfaces;

import org.jetbrains.annotations.NotNull;

public interface IStringReceiver {
  void receive(@NotNull String value);
}
