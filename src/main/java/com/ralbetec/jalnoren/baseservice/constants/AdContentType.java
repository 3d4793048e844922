/*
 * String tags for the kinds of ad content, declared in a source-only annotation. Each value
 * appears twice, once as an annotation constant and once in the nested Companion, and the two
 * copies must stay identical.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：广告 内容显示类型
 */

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface AdContentType {

    @NotNull
    String audio = "audio";
    @NotNull
    String video = "video";
    @NotNull
    String image = "image";
    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Mirrors the outer constants as public static fields; its private constructor leaves
     * INSTANCE, reached through COMPANION, as the only object.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();
        @NotNull
        public final static String audio = "audio";
        @NotNull
        public final static String image = "image";
        @NotNull
        public final static String video = "video";

        private Companion() {}
    }
}
