/*
 * Final utility class with one static report method that takes a KeywordEventSink and an event
 * name.
 */
package com.ralbetec.android.base.module;

public final class EventReporter {
    public static void report(KeywordEventSink sink, String eventName) {
    }
}
