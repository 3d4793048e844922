/*
 * Holds the Chinese display labels for four click actions as string constants on an annotation
 * with source retention in Java and Kotlin, so the annotation is dropped at compile time and
 * callers get the inlined literals. The nested Companion repeats each label as its own literal.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ClickOperation {
    @NotNull String DOWNLOAD = "下载";
    @NotNull String INSTALL = "安装";
    @NotNull String LAUNCH = "打开";
    @NotNull String MARKET = "跳转渠道";
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    final class Companion {
        private Companion() {
        }
        
        public static final @NotNull String DOWNLOAD = "下载";
        public static final @NotNull String INSTALL = "安装";
        public static final @NotNull String LAUNCH = "打开";
        public static final @NotNull String MARKET = "跳转渠道";
        static final Companion $$INSTANCE = new Companion();
    }
}
