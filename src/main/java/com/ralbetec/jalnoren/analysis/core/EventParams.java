/*
 * Holds up to two optional event values; isEmpty is true only when both are null, so an empty
 * string still counts as set.
 */
package com.ralbetec.jalnoren.analysis.core;

public class EventParams {

    public String value1;
    public String value2;

    public boolean isEmpty() {
        return value1 == null && value2 == null;
    }
}
