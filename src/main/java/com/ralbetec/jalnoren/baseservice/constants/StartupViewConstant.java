/*
 * Holds startup-related constants in three annotation types: launch kind, hot-start ad kind, and
 * hot-start interval bucket. Each uses SOURCE retention, so it can mark int or String parameters
 * at compile time but does not exist at runtime. Each annotation also repeats its values in a
 * nested Companion class with a single INSTANCE, in the Kotlin companion-object style. This lets
 * callers write either StartupType.START or StartupType.Companion.START and get the same constant.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * Only a holder for the nested annotation types; it has no fields or methods of its own.
 */
public final class StartupViewConstant {

    /**
     * 启动类型
     */

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartupType {

        /**
         * Annotation fields are implicitly public static final. Reading this one loads Companion
         * and returns the single instance created below.
         */
        @NotNull
        Companion INSTANCE = Companion.INSTANCE;

        /**
         * 第一次启动
         */
        int START = 1;

        /**
         * 热启动
         */
        int HOT_LOADING = 2;

        /**
         * START and HOT_LOADING here are compile-time constants copied from the annotation's
         * fields, so changing a value in the annotation changes it here too.
         */
        final class Companion {
            /**
             * The private constructor keeps INSTANCE as the only Companion object.
             */
            private Companion() {
                super();
            }

            /**
             * 第一次启动
             */
            public static final int START = StartupType.START;

            /**
             * 热启动
             */
            public static final int HOT_LOADING = StartupType.HOT_LOADING;

            /**
             * The one Companion instance, shared through StartupType.INSTANCE.
             */
            static final StartupViewConstant.StartupType.Companion INSTANCE          = new StartupViewConstant.StartupType.Companion();
        }
    }

    /**
     * Codes for the kind of ad shown on a hot start. NONE is 0, so an int field that was never
     * assigned reads as "no ad" rather than DEFAULT (1).
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @Retention(RetentionPolicy.SOURCE)
    public @interface HotStartupAdType {

        /**
         * Points at the single HotStartupAdType.Companion instance.
         */
        @NotNull
        Companion INSTANCE = Companion.INSTANCE;

        /**
         * 默认
         */
        int DEFAULT = 1;
        /**
         * 广告
         */
        int AD = 2;
        /**
         * 自有广告
         */
        int SELF = 3;
        /**
         * 第三方广告
         */
        int THIRD = 4;

        /**
         * 无广告
         */
        int NONE = 0;

        /**
         * Each field mirrors the annotation value of the same name, so NONE here is also 0.
         */
        final class Companion {
            /**
             * Private, so the INSTANCE below is the only Companion.
             */
            private Companion() {
                super();
            }

            /**
             * 默认
             */
            public static final int DEFAULT = HotStartupAdType.DEFAULT;

            /**
             * 广告
             */
            public static final int AD = HotStartupAdType.AD;

            /**
             * 自有广告
             */
            public static final int SELF = HotStartupAdType.SELF;

            /**
             * 第三方广告
             */
            public static final int THIRD = HotStartupAdType.THIRD;

            /**
             * 无广告
             */
            public static final int NONE = HotStartupAdType.NONE;

            /**
             * The one Companion instance for HotStartupAdType.
             */
            static final StartupViewConstant.HotStartupAdType.Companion INSTANCE = new Companion();
        }
    }

    /**
     * String buckets for the time since the previous launch: under 5 minutes, 5 minutes to 1 hour,
     * and over 1 hour. Which bucket an interval of exactly 5 minutes or 1 hour falls into is not
     * decided here.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @Retention(RetentionPolicy.SOURCE)
    public @interface HotStartupTimeType {

        /**
         * Points at the single HotStartupTimeType.Companion instance.
         */
        @NotNull
        Companion INSTANCE             = Companion.INSTANCE;

        /**
         * 距离上次启动间隔小于5分钟的启动停留类型
         */
        @NotNull
        String LESS_5_MINUTE = "LESS_5_MINUTE";

        /**
         * 距离上次启动间隔大于5分钟且小于1小时的启动停留类型
         */
        @NotNull
        String LESS_1_HOUR = "LESS_1_HOUR";

        /**
         * 距离上次启动间隔大于1小时的启动停留类型
         */
        @NotNull
        String GREATER_1_HOUR = "GREATER_1_HOUR";

        /**
         * Unlike the other two Companions, this one repeats the string literals instead of
         * referring to the annotation's fields. A changed value must therefore be edited in both
         * places to keep them equal.
         */
        final class Companion {
            /**
             * Private, so the INSTANCE below is the only Companion.
             */
            private Companion() {
                super();
            }

            /**
             * 距离上次启动间隔小于5分钟的启动停留类型
             */
            @NotNull
            public static final String LESS_5_MINUTE = "LESS_5_MINUTE";

            /**
             * 距离上次启动间隔大于5分钟且小于1小时的启动停留类型
             */
            @NotNull
            public static final String LESS_1_HOUR = "LESS_1_HOUR";

            /**
             * 距离上次启动间隔大于1小时的启动停留类型
             */
            @NotNull
            public static final String GREATER_1_HOUR = "GREATER_1_HOUR";

            /**
             * The one Companion instance for HotStartupTimeType.
             */
            static final StartupViewConstant.HotStartupTimeType.Companion INSTANCE = new StartupViewConstant.HotStartupTimeType.Companion();
        }
    }
}
