package com.ralbetec.jalnoren.persist.core.interfaces;

/** Receives the storage events PersistRuntime forwards (set through PersistRuntime.setCallback). */
public interface Reporter {

    void reportEvent(String event, String value);

    void report(String event, String key, Object value);
}
