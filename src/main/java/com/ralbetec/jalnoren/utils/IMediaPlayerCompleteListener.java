/*
 * Single-method callback interface whose onCompletion takes no arguments and returns nothing.
 */
package com.ralbetec.jalnoren.utils;

public interface IMediaPlayerCompleteListener {
  void onCompletion();
}
