package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface CrashType {
    /**
     * These are plain ints, and nothing at runtime rejects a number outside 0 to 2.
     */
    int APP = 0;
    int GAME = 1;
    int WEB = 2;
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    /**
     * Same values as above. Edit both together.
     */
    final class Companion {
        private Companion() {
        }
        
        public static final int APP = 0;
        public static final int GAME = 1;
        public static final int WEB = 2;
        static final Companion $$INSTANCE = new Companion();
    }
}
