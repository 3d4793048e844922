/*
 * Extends LogPrinter with setters for foreground and interactive flags, and for a LogFilter passed
 * as config or listener.
 */
package com.ralbetec.jalnoren.base.interfaces;

import com.ralbetec.jalnoren.base.impl.LogFilter;
import com.ralbetec.jalnoren.base.modules.LogPrinter;

/**
 * Interface for process state callbacks
 */
public interface ProcessStateCallback extends LogPrinter {

    void setForeground(boolean isForeground);

    void setConfig(LogFilter config);

    void setConfigListener(LogFilter config);

    void setInteractive(boolean isInteractive);

}
