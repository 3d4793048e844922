/*
 * Declares one fixed set of integer codes twice: as constants inside a source-retained annotation
 * type, and as public static finals in the nested CodeHolder class, whose single instance is
 * exposed as HOLDER. The annotation constants can be referenced directly, while CodeHolder gives
 * the same values through an object.
 */
package com.jalnoren.plugin.adbase.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * Both the Java and Kotlin retention are SOURCE, so the annotation never reaches the class files;
 * its int fields are compile-time constants and are inlined wherever they are used.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface AdbaseCodes {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_10 = 10;
    int CODE_16 = 16;
    int CODE_17 = 17;
    int CODE_21 = 21;
    int CODE_23 = 23;
    int CODE_24 = 24;
    int CODE_27 = 27;
    int CODE_28 = 28;
    int CODE_30 = 30;
    int CODE_31 = 31;
    int CODE_32 = 32;
    int CODE_41 = 41;
    int CODE_70 = 70;
    int CODE_80 = 80;
    int CODE_10001 = 10001;
    int CODE_10002 = 10002;
    int CODE_10012 = 10012;
    /**
     * Annotation type fields are implicitly public static final, so HOLDER stays fixed to the one
     * CodeHolder instance.
     */
    @NotNull
    CodeHolder HOLDER = CodeHolder.instance;

    // 与注解常量取值相同
    final class CodeHolder {
        /**
         * Editing a value here without also editing the annotation constant of the same name
         * breaks the equality the class comment states.
         */
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_10 = 10;
        public static final int CODE_16 = 16;
        public static final int CODE_17 = 17;
        public static final int CODE_21 = 21;
        public static final int CODE_23 = 23;
        public static final int CODE_24 = 24;
        public static final int CODE_27 = 27;
        public static final int CODE_28 = 28;
        public static final int CODE_30 = 30;
        public static final int CODE_31 = 31;
        public static final int CODE_32 = 32;
        public static final int CODE_41 = 41;
        public static final int CODE_70 = 70;
        public static final int CODE_80 = 80;
        public static final int CODE_10001 = 10001;
        public static final int CODE_10002 = 10002;
        public static final int CODE_10012 = 10012;
        /**
         * The constructor is private, so this eagerly created field holds the only instance that
         * can exist.
         */
        static final CodeHolder instance = new CodeHolder();

        private CodeHolder() {
        }
    }
}
