/*
 * Builds error reports from a class name, a method name and key/value details and prints them to
 * standard error; GameSound uses it for every failure it catches.
 */
package com.ralbetec.jalnoren.utils;

import java.util.Map;

public class MessageUtil {

    /**
     * Format is "[clazz]method(..)", then for a non-empty map a newline and one "\tkey = value\n"
     * line per entry; for example, GameSound, pauseSound and {soundId=3} give
     * "[GameSound]pauseSound(..)\n\tsoundId = 3\n". An empty map yields the header alone, a null
     * map throws NullPointerException, and entries follow the map's iteration order.
     */
    static public String buildError(String clazz, String method,
            Map<String, String> message) {
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append("[");
        errorMessage.append(clazz);
        errorMessage.append("]");
        errorMessage.append(method);
        errorMessage.append("(..)");

        if (!message.isEmpty()) {
            errorMessage.append("\n");
        }

        for (String key : message.keySet()) {
            String value = message.get(key);
            errorMessage.append("\t");
            errorMessage.append(key);
            errorMessage.append(" = ");
            errorMessage.append(value);
            errorMessage.append("\n");
        }

        return errorMessage.toString();
    }

    static public void error(String clazz, String method,
            Map<String, String> message) {
        // Writes to standard error, not to LogUtil.
        System.err.println(buildError(clazz, method, message));

    }

}
