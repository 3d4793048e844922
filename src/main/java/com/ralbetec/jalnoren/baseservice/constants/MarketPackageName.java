package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface MarketPackageName {
    @NotNull String TENCENT = "com.tencent.android.qqdownloader";
    @NotNull String QIHOO = "com.qihoo.appstore";
    @NotNull String WANDOUJIA = "com.wandoujia.phoenix2";
    @NotNull String HUAWEI = "com.huawei.appmarket";
    @NotNull String OPPO = "com.oppo.market";
    /**
     * This key and the plain one above it carry two different package names, so a check that looks
     * for only one of them misses a device that has the other installed.
     */
    @NotNull String OPPO_NEW = "com.heytap.market";
    @NotNull String VIVO = "com.bbk.appstore";
    @NotNull String XIAOMI = "com.xiaomi.market";
    @NotNull String BAIDU = "com.baidu.appsearch";
    @NotNull String GOOGLE = "com.android.vending";
    @NotNull String SAMSUNG = "com.sec.android.app.samsungapps";
    @NotNull String BBG = "com.eebbk.bbkmiddlemarket";
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    /**
     * The private constructor leaves $$INSTANCE as the only Companion object, which the
     * interface's COMPANION field exposes; all its fields are static, so the instance holds no
     * state.
     */
    final class Companion {
        private Companion() {
        }
        
        public static final @NotNull String TENCENT = "com.tencent.android.qqdownloader";
        public static final @NotNull String QIHOO = "com.qihoo.appstore";
        public static final @NotNull String WANDOUJIA = "com.wandoujia.phoenix2";
        public static final @NotNull String HUAWEI = "com.huawei.appmarket";
        public static final @NotNull String OPPO = "com.oppo.market";
        public static final @NotNull String OPPO_NEW = "com.heytap.market";
        public static final @NotNull String VIVO = "com.bbk.appstore";
        public static final @NotNull String XIAOMI = "com.xiaomi.market";
        public static final @NotNull String BAIDU = "com.baidu.appsearch";
        public static final @NotNull String GOOGLE = "com.android.vending";
        public static final @NotNull String SAMSUNG = "com.sec.android.app.samsungapps";
        public static final @NotNull String BBG = "com.eebbk.bbkmiddlemarket";
        static final Companion $$INSTANCE = new Companion();
    }
}
