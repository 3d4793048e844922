/*
 * Listener that receives an integer code through onCode.
 */
package com.jalnoren.plugins.interfaces;

public interface ICodeListener {
  void onCode(int code);
}
