/*
 * String codes for distribution channels: app stores, TV platforms, preinstall channels and
 * ad-network builds. Each code is declared as an annotation constant and again in the nested
 * Companion, which lists a few of them in a different order but with the same values. Several
 * codes extend a shorter code with a suffix, so prefix tests group them while equals separates
 * them.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface Channel {

    @NotNull
    String GOOGLE = "A005";//google play

    @NotNull
    String XIAOMI = "A004";//小米市场

    /**
     * HUAWEI's "A023" is a prefix of HUAWEI_SDK, HUAWEI_INT and HUAWEI_PRE, so startsWith("A023")
     * matches four codes, while HUAWEI_PRE_OLD, "A026", is not among them.
     */
    @NotNull
    String HUAWEI = "A023";//华为市场

    @NotNull
    String HUAWEI_SDK = "A023_SDK";//华为联运SDK

    /**
     * The C023 and E023 codes share the digits of A023 but not its first letter, so an A023 prefix
     * test does not include them.
     */
    @NotNull
    String HUAWEI_TV = "C023_2";//华为电视市场

    @NotNull
    String HUAWEI_WATCH_OVERSEA = "C023_4";

    @NotNull
    String HARMONY_OS = "E023"; // 鸿蒙系统

    @NotNull
    String OPPO = "A016";//oppo市场

    @NotNull
    String VIVO = "A017";//vivo市场

    @NotNull
    String BAIDU = "A001";//百度新

    /**
     * A003 also begins GDT01 and GDTX01, so startsWith("A003") matches three channels.
     */
    @NotNull
    String YINGYONGBAO = "A003";//应用宝

    @NotNull
    String QIHU360 = "A002";//360市场

    @NotNull
    String SAMSUNG = "A022";//三星市场


    /**
     * Some names use mixed case, such as Hisense_TV and Coocaa_TV; callers must refer to them
     * exactly as spelled here and in the Companion.
     */
    @NotNull
    String Hisense_TV = "C009";//电视海信

    @NotNull
    String XIAOMI_TV = "C004_1";//电视小米

    @NotNull
    String HuanWang_TV = "C040";//欢网电视

    @NotNull
    String Coocaa_TV = "C041";//酷开电视

    @NotNull
    String UMAIDE = "C020";//sdk平台
    @NotNull
    String SUBOR = "C021";
    @NotNull
    String BBK = "C022";
    @NotNull
    String AIBAO = "C034";
    @NotNull
    String CTS_NAKED_EYE_3D = "C035";
    @NotNull
    String JIU_XUE_WANG = "C038";
    @NotNull
    String IFLYTEK = "C025";
    @NotNull
    String GLINT = "C027";
    @NotNull
    String LENOVO = "C026";
    @NotNull
    String SEEWO = "C030";
    @NotNull
    String SECONDMARKET = "A006";//二级市场（包括解压市场，GO市场）
    @NotNull
    String HUAWEI_INT = "A023_1";


    /**
     * AD01 and ADX01 carry no market-style letter-and-digit prefix; "AD01" is not a prefix of
     * "ADX01" because their third characters differ.
     */
    @NotNull
    String AD01 = "AD01";//     TopOn
    @NotNull
    String ADX01 = "ADX01";   // Maio
    /**
     * startsWith("A003_GDT") matches both GDT01 and GDTX01; only equals tells them apart.
     */
    @NotNull
    String GDT01 = "A003_GDT01";   // 广点通聚合
    @NotNull
    String GDTX01 = "A003_GDTX01"; // 广点通单激励

    @NotNull
    String HONOR = "A028"; //荣耀市场(海外)

    @NotNull
    String HUAWEI_PRE = "A023_PRE";

    @NotNull
    String HUAWEI_PRE_OLD = "A026";

    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Mirror of the outer codes as public static fields, with extra notes on a few entries; its
     * private constructor leaves INSTANCE, reached through COMPANION, as the only object.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();
        @NotNull
        public final static String GOOGLE = "A005";//google play

        @NotNull
        public final static String XIAOMI = "A004";//小米市场

        @NotNull
        public final static String HUAWEI = "A023";//huawei市场

        @NotNull
        public final static String HUAWEI_SDK = "A023_SDK";//华为联运SDK

        @NotNull
        public final static String HUAWEI_TV = "C023_2";//华为电视市场

        @NotNull
        public final static String HUAWEI_WATCH_OVERSEA = "C023_4";

        @NotNull
        public final static String HARMONY_OS = "E023"; // 鸿蒙os

        @NotNull
        public final static String OPPO = "A016";//oppo市场

        @NotNull
        public final static String VIVO = "A017";//vivo市场

        @NotNull
        public final static String BAIDU = "A001";//百度新

        @NotNull
        public final static String YINGYONGBAO = "A003";//应用宝

        @NotNull
        public final static String QIHU360 = "A002";//360市场

        @NotNull
        public final static String SAMSUNG = "A022";//三星市场


        @NotNull
        public final static String Hisense_TV = "C009";//电视海信

        @NotNull
        public final static String XIAOMI_TV = "C004_1";//电视小米

        @NotNull
        public final static String HuanWang_TV = "C040";//欢网电视

        @NotNull
        public final static String Coocaa_TV = "C041";//酷开电视

        @NotNull
        public final static String UMAIDE = "C020";
        @NotNull
        public final static String SUBOR = "C021";
        @NotNull
        public final static String BBK = "C022";
        @NotNull
        public final static String AIBAO = "C034";
        @NotNull
        public final static String CTS_NAKED_EYE_3D = "C035";
        @NotNull
        public final static String JIU_XUE_WANG = "C038"; //九学王
        @NotNull
        public final static String IFLYTEK = "C025";
        @NotNull
        public final static String GLINT = "C027";
        @NotNull
        public final static String LENOVO = "C026";
        @NotNull
        public final static String SEEWO = "C030";
        @NotNull
        public final static String SECONDMARKET = "A006";//二级市场（包括解压市场，GO市场）
        @NotNull
        public final static String HUAWEI_INT = "A023_1";
        /**
         * GDT01 and GDTX01 come before AD01 here, unlike in the outer list; the order does not
         * matter because each field is reached by its name.
         */
        @NotNull
        public final static String GDT01 = "A003_GDT01";
        @NotNull
        public final static String GDTX01 = "A003_GDTX01";
        @NotNull
        public final static String AD01 = "AD01";//TopOn
        @NotNull
        public final static String ADX01 = "ADX01";    //Maio

        @NotNull
        public final static String HONOR = "A028"; //荣耀(海外)

        @NotNull
        public final static String HUAWEI_PRE = "A023_PRE";//华为预装渠道

        @NotNull
        public final static String HUAWEI_PRE_OLD = "A026"; // 华为旧预装渠道

        private Companion() {}
    }
}
