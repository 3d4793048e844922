/*
 * Source-retained annotation for orientation values, HORIZONTAL as 0 and VERTICAL as 1. The values
 * are declared once on Companion and again on the annotation itself.
 */
package com.ralbetec.jalnoren.pc.core.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface OrientationMode {

    final class Companion {
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    @NotNull
    static final Companion COMPANION = Companion.INSTANCE;

    /**
     * These match Companion.HORIZONTAL and Companion.VERTICAL, so either copy gives the same
     * number.
     */
    static final int HORIZONTAL = 0;
    static final int VERTICAL = 1;
}
