/*
 * General callback that takes no arguments and returns nothing.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 无参无返回 的通用回调
 *
 */
public interface IActionCallback {
  void onAction();
}
