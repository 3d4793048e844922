/*
 * Integer codes for price strategies, repeated with identical values in the nested Companion.
 * CHARGE through FREE run from 0 to 4 without gaps, and NONE sits below them at -1, so a range
 * test of 0 to 4 accepts every strategy except NONE.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：基本的价格策略类型
 * 过程：
 * ①划分正常收费类型
 * ②划分限时免费类型
 * ③划分限时特卖类型
 * ④划分折扣类型
 * ⑤划分免费类型
 */


@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface BasicPriceStrategyType {


    /**
     * At -1 it lies outside the 0-based range: the test value >= CHARGE gives false for NONE and
     * true for the other five codes.
     */
    public final static int NONE = -1;//不显示两个金额

    public final static int CHARGE = 0;//正常收费

    public final static int LIMIT_FREE = 1;//限时免费

    public final static int LIMIT_SPECIAL_OFFER = 2;//限时特价

    public final static int DISCOUNT = 3;//折扣

    public final static int FREE = 4;//免费


    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();

        public final static int NONE = -1;//不显示两个金额

        public final static int CHARGE = 0;//正常收费

        public final static int LIMIT_FREE = 1;//限时免费

        public final static int LIMIT_SPECIAL_OFFER = 2;//限时特价

        public final static int DISCOUNT = 3;//折扣

        public final static int FREE = 4;//免费

        private Companion() {}
    }
}
