/*
 * Contract for printing log entries at a numeric level under a main tag plus extra tags; each call
 * returns a boolean.
 */
package com.ralbetec.jalnoren.base.modules;

import java.util.List;

public interface LogPrinter {

    boolean printArgs(int logType, String tag1, List<String> tagList, Object... args);

    boolean printMessage(int logType, String tag1, List<String> tagList, String message);

    boolean printWithFlag(boolean showTime, int logType, String tag1, List<String> tagList, Object... args);

}
