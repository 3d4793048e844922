package com.ralbetec.jalnoren.base.interfaces;

import com.ralbetec.jalnoren.base.impl.LogConfig;
import com.ralbetec.jalnoren.base.modules.LogPrinter;

/**
 * Interface for process state callbacks
 */
public interface ProcessStateCallback extends LogPrinter {

    /**
     * Implementations also receive LogPrinter print calls, since this interface extends it.
     */
    void setForeground(boolean isForeground);

    void setConfig(LogConfig config);

    void setConfigListener(LogConfig config);

    void setInteractive(boolean isInteractive);

}
