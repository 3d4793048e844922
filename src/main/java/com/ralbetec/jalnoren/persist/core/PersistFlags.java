/*
 * Holds a switch that, while true, makes PersistRuntime.logIfDebug print nothing.
 */
package com.ralbetec.jalnoren.persist.core;

public final class PersistFlags {
    public static final Boolean LOG_DISABLED = true;
}
