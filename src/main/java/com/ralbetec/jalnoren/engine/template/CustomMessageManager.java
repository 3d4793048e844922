/*
 * Process-wide registry that routes string messages to one handler per topic and returns the
 * handler's reply as a string, shared through the single INSTANCE returned by getInstance.
 */
package com.ralbetec.jalnoren.engine.template;

import java.util.HashMap;
import java.util.Map;

public class CustomMessageManager implements ICustomMessageManager {
    /**
     * Keyed by topic, so a second addMessageHandler call for the same topic replaces the earlier
     * handler.
     */
    final Map<String, ICustomMessageHandler> messageHandlerMap = new HashMap<>();
    static final CustomMessageManager INSTANCE = new CustomMessageManager();

    public static CustomMessageManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void addMessageHandler(String topic, ICustomMessageHandler iCustomMessageHandler) {
        messageHandlerMap.put(topic, iCustomMessageHandler);
    }

    @Override
    public String dispatchMessage(String topic, String data) {
        // Never returns null: an empty map, an unknown topic, a null reply or an exception thrown
        // by the handler all yield an empty string, and the exception is only printed.
        if (messageHandlerMap != null && messageHandlerMap.size() != 0) {
            try {
                ICustomMessageHandler handler = messageHandlerMap.get(topic);
                if (handler != null) {
                    String res = handler.dispatchMessage(data);
                    if (res == null) {
                        return "";
                    }
                    return res;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    @Override
    public void removeMessageHandler(String topic) {
        messageHandlerMap.remove(topic);
    }

}
