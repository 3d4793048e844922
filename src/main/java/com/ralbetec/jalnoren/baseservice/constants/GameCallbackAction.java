package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface GameCallbackAction {
    @NotNull String SUCCESS = "1";
    @NotNull String ERROR = "2";
    @NotNull String WITHOUT_PERMISSION = "3";
    @NotNull String FILE_NOT_FOUND = "4";
    @NotNull String ERROR_FILE_ERROR = "5";
    @NotNull String ERROR_INSUFFICIENT_SPACE = "6";
    /**
     * START and STOP lie outside the 1 to 6 range used by the outcome codes, so the two groups
     * never share a value.
     */
    @NotNull String START = "100";
    @NotNull String STOP = "200";
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    final class Companion {
        private Companion() {
        }
        
        public static final @NotNull String SUCCESS = "1";
        public static final @NotNull String ERROR = "2";
        public static final @NotNull String WITHOUT_PERMISSION = "3";
        public static final @NotNull String FILE_NOT_FOUND = "4";
        public static final @NotNull String ERROR_FILE_ERROR = "5";
        public static final @NotNull String ERROR_INSUFFICIENT_SPACE = "6";
        public static final @NotNull String START = "100";
        public static final @NotNull String STOP = "200";
        static final Companion $$INSTANCE = new Companion();
    }
}
