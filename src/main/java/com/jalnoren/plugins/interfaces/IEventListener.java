/*
 * Listener that receives a string event id through onEvent.
 */
package com.jalnoren.plugins.interfaces;

public interface IEventListener {
  void onEvent(String eventId);
}
