/*
 * String keys whose values equal their constant names, so the text and the name can be matched by
 * eye. They are declared in a source-retained annotation and repeated in the nested Companion; the
 * two copies must keep the same string for both access paths to agree.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface BusinessSpKey {
    @NotNull
    String AIOLOS_PRODUCT_DEVICE_ID = "AIOLOS_PRODUCT_DEVICE_ID";
    @NotNull
    String FAST_NETWORK_INFO_COLLECT = "FAST_NETWORK_INFO_COLLECT";     //快启动时数据收集（只收集一次）
    @NotNull
    String SCHEME_URL_PARAMS = "SCHEME_URL_PARAMS";                    //scheme url参数

    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Mirror holder with a private constructor; INSTANCE, reached through COMPANION, is its only
     * object.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();

        @NotNull
        public final static String AIOLOS_PRODUCT_DEVICE_ID = "AIOLOS_PRODUCT_DEVICE_ID";
        //快启动时数据收集（只收集一次）
        @NotNull
        public static final String FAST_NETWORK_INFO_COLLECT = "FAST_NETWORK_INFO_COLLECT";
        //scheme url参数
        @NotNull
        public static final String SCHEME_URL_PARAMS = "SCHEME_URL_PARAMS";

        private Companion() {}
    }
}
