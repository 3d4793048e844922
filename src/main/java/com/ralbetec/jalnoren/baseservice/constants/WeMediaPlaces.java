/*
 * Placement ids for we-media content, stored as numeric strings. They are not contiguous (1, 2, 7,
 * 16, 33, 10001), so they act as ids, not indexes. Compare them with equals, since values read
 * from elsewhere need not be the same String object. The Companion mirrors each id for
 * Kotlin-style access.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 说明：微媒体投放位置
 *
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface WeMediaPlaces {
    /**
     * Points at the single Companion instance declared below.
     */
    @NotNull
    Companion Companion = WeMediaPlaces.Companion.INSTANCE;

    @NotNull
    String STARTUP = "1";
    @NotNull
    String SHUTDOWN = "2";

    @NotNull
    String INFIX = "16";
    @NotNull
    String BOX = "7";
    @NotNull
    String GAME_BUS = "33";

    /**
     * Much larger than the other ids, so it cannot be treated as part of a small numeric range.
     */
    @NotNull
    String WELCOME_RE = "10001";

    /**
     * Every field copies the annotation's constant of the same name, so the two always hold equal
     * strings.
     */
    final class Companion {
        private Companion() {
            super();
        }

        @NotNull
        public static final String STARTUP = WeMediaPlaces.STARTUP;
        @NotNull
        public static final String SHUTDOWN = WeMediaPlaces.SHUTDOWN;

        @NotNull
        public static final String INFIX = WeMediaPlaces.INFIX;
        @NotNull
        public static final String BOX = WeMediaPlaces.BOX;
        @NotNull
        public static final String GAME_BUS = WeMediaPlaces.GAME_BUS;

        @NotNull
        public static final String WELCOME_RE = WeMediaPlaces.WELCOME_RE;

        /**
         * The only Companion instance, since the constructor is private.
         */
        static final WeMediaPlaces.Companion INSTANCE = new WeMediaPlaces.Companion();
    }
}
