package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface RateScene {
    //家园进入PC
    @NotNull String HOMELAND_ENTER_PC = "1";
    
    //家园退出PC回到大地图
    @NotNull String HOMELAND_EXIT_PC_TO_BIG_MAP = "2";
    //其他场景
    @NotNull String OTHER = "3";
    //矩阵进入PC
    @NotNull String MATRIX_ENTER_PC = "4";
    //矩阵PC点击评分按钮
    @NotNull String MATRIX_PC_RATE_BUTTON = "5";
    /**
     * The annotation is source-retained in Java and Kotlin; COMPANION exposes the single Companion
     * instance, whose fields repeat these five codes as separate literals.
     */
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    final class Companion {
        private Companion() {
        }
        
        public static final @NotNull String HOMELAND_ENTER_PC = "1";
        public static final @NotNull String HOMELAND_EXIT_PC_TO_BIG_MAP = "2";
        public static final @NotNull String OTHER = "3";
        public static final @NotNull String MATRIX_ENTER_PC = "4";
        public static final @NotNull String MATRIX_PC_RATE_BUTTON = "5";
        static final Companion $$INSTANCE = new Companion();
    }
}
