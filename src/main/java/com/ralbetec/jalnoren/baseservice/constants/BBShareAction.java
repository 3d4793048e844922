/*
 * String codes for the outcome of a share (cancel, success, failure and click), numbered 0 to 3 as
 * text. Being strings, they must be compared with equals, and an int 1 from elsewhere has to be
 * converted before it can match SUCCESS. The nested Companion repeats each value.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface BBShareAction {
    @NotNull
    String CANCEL = "0";//取消
    @NotNull
    String SUCCESS = "1";//成功
    @NotNull
    String ERROR = "2";//失败
    @NotNull
    String CLICK = "3";     //点击

    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();
        @NotNull
        public final static String CANCEL = "0";//取消
        @NotNull
        public final static String SUCCESS = "1";//成功
        @NotNull
        public final static String ERROR = "2";//失败
        @NotNull
        public final static String CLICK = "3";     //点击

        private Companion() {}
    }
}
