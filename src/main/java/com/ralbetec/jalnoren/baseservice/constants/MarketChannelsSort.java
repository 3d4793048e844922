package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface MarketChannelsSort {
    /**
     * The numbers are zero-padded to three digits, so string order and numeric order agree, e.g.
     * "mc_002" sorts before "mc_006".
     */
    @NotNull String ORDINARY = "mc_001";
    @NotNull String STARTING = "mc_002";
    @NotNull String CUSTOM = "mc_003";
    @NotNull String OVERSEAS = "mc_004";
    @NotNull String PRE_INSTALLED = "mc_005";
    @NotNull String COMBINED_TRANSPORT = "mc_006";
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    final class Companion {
        private Companion() {
        }
        
        public static final @NotNull String ORDINARY = "mc_001";
        public static final @NotNull String STARTING = "mc_002";
        public static final @NotNull String CUSTOM = "mc_003";
        public static final @NotNull String OVERSEAS = "mc_004";
        public static final @NotNull String PRE_INSTALLED = "mc_005";
        public static final @NotNull String COMBINED_TRANSPORT = "mc_006";
        static final Companion $$INSTANCE = new Companion();
    }
}
