/*
 * Source-retained annotation for the int states NONE (-1), OUT (0) and IN (1), so it is gone at
 * runtime. The same three values sit on both the annotation and Companion, which is reached
 * through COMPANION, and the two sets are kept equal.
 */
package com.ralbetec.jalnoren.overseas.account.base.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface ParentCenterState {

    static final int NONE = -1;
    static final int OUT = 0;
    static final int IN = 1;

    final class Companion {
        public static final int NONE = -1;
        public static final int OUT = 0;
        public static final int IN = 1;

        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    @NotNull
    static final Companion COMPANION = Companion.INSTANCE;
}
