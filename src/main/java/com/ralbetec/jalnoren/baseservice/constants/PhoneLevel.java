package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 手机硬件级别分类表
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface PhoneLevel {
    //低端手机
    int LEVEL_LOW = 9;
    //中低端手机
    int LEVEL_NORMAL = 10;
    //中端手机
    int LEVEL_MIDDLE = 11;
    //高端手机
    int LEVEL_HIGH = 12;
    //旗舰手机
    int LEVEL_MAX = 13;
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    /**
     * Mirrors the levels above. Change both together.
     */
    final class Companion {
        private Companion() {
        }
        
        /**
         * Levels run from 9 to 13, low to flagship, so an int left at 0 or any value outside 9 to
         * 13 is no level.
         */
        public static final int LEVEL_LOW = 9;
        public static final int LEVEL_NORMAL = 10;
        public static final int LEVEL_MIDDLE = 11;
        public static final int LEVEL_HIGH = 12;
        public static final int LEVEL_MAX = 13;
        static final Companion $$INSTANCE = new Companion();
    }
}
