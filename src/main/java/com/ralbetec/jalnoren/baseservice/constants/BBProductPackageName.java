/*
 * Package-name strings for the product line, declared as annotation constants and again in the
 * nested Companion with identical values. Compare against them with exact, case-sensitive equals.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface BBProductPackageName {

    @NotNull
    String FREE_CHARACTER = "com.ralbetec.jalnoren.homeland"; // 免费包名
    /**
     * CHARACTER and HQY lie outside the com.ralbetec.jalnoren prefix, so a prefix test on that name
     * does not cover every product.
     */
    @NotNull
    String CHARACTER = "com.kid58.tiyong.characters";      // 18课
    @NotNull
    String HQY = "com.ailiyong.world.course";              // 灵境空间HQY
    /**
     * The value ends in mathIII with uppercase letters, so a lowercased or case-insensitive
     * comparison would behave differently from equals.
     */
    @NotNull
    String MIND = "com.ralbetec.jalnoren.mathIII";            // 思维训练（IPA）
    @NotNull
    String TALK2KIKI = "com.ralbetec.jalnoren.talk2kiki";     // 学说话2（IPA）

    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Mirror of the outer names; its private constructor leaves INSTANCE, reached through
     * COMPANION, as the only object.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();

        // 免费包名
        @NotNull
        public final static String FREE_CHARACTER = "com.ralbetec.jalnoren.homeland";
        // 18课
        @NotNull
        public final static String CHARACTER = "com.kid58.tiyong.characters";
        // 灵境空间HQY
        @NotNull
        public final static String HQY = "com.ailiyong.world.course";
        // 思维训练（IPA）
        @NotNull
        public final static String MIND = "com.ralbetec.jalnoren.mathIII";
        // 学说话2（IPA）
        @NotNull
        public final static String TALK2KIKI = "com.ralbetec.jalnoren.talk2kiki";

        private Companion() {}
    }
}
