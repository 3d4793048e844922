package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface CrashLogLevel {
    /**
     * Levels ascend from 0 to 4 in the listed order. Keep that order if levels are compared
     * numerically.
     */
    int VERBOSE = 0;
    int DEBUG = 1;
    int INFO = 2;
    int WARN = 3;
    int ERROR = 4;
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    /**
     * Copy of the values above. Keep both in step.
     */
    final class Companion {
        private Companion() {
        }
        
        public static final int VERBOSE = 0;
        public static final int DEBUG = 1;
        public static final int INFO = 2;
        public static final int WARN = 3;
        public static final int ERROR = 4;
        static final Companion $$INSTANCE = new Companion();
    }
}
