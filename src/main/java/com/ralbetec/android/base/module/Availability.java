/*
 * One-method contract whose isAvailable answers with a boolean.
 */
package com.ralbetec.android.base.module;

public interface Availability {
    boolean isAvailable();
}
