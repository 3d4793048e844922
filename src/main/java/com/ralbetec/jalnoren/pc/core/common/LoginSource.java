/*
 * Source-retained annotation whose String constants label where a login was started inside the
 * parent center. Each is Chinese text of the form parent center, hyphen, entry name, for example
 * my baby, time control or eye care.
 */
package com.ralbetec.jalnoren.pc.core.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface LoginSource {

    @NotNull
    public static final String MY_CHILDREN = "家长中心-我的宝宝";
    @NotNull
    public static final String TIME_CONTROL = "家长中心-使用时间控制";
    @NotNull
    public static final String EYE_CARE = "家长中心-护眼模式";
    @NotNull
    public static final String MY_ACCOUNT = "家长中心-登录/注册";
    /**
     * Interface fields are implicitly public static final, so these four constants, declared
     * without modifiers, are constants just like the four above.
     */
    @NotNull
    String BLACKLIST = "家长中心-禁用清单";
    @NotNull
    String REFUND = "家长中心-退款申请";
    @NotNull
    String FROM_FEEDBACK = "家长中心-帮助反馈";
    @NotNull
    String FROM_CUSTOM_SERVICE = "家长中心-联系客服";

    /**
     * Companion repeats every label word for word, so a change to one label has to be made in both
     * places to keep them equal.
     */
    final class Companion {

        @NotNull
        public static final String MY_CHILDREN = "家长中心-我的宝宝";
        @NotNull
        public static final String TIME_CONTROL = "家长中心-使用时间控制";
        @NotNull
        public static final String EYE_CARE = "家长中心-护眼模式";
        @NotNull
        public static final String MY_ACCOUNT = "家长中心-登录/注册";
        @NotNull
        public static final String BLACKLIST = "家长中心-禁用清单";
        @NotNull
        public static final String REFUND = "家长中心-退款申请";
        @NotNull
        public static final String FROM_FEEDBACK = "家长中心-帮助反馈";
        @NotNull
        public static final String FROM_CUSTOM_SERVICE = "家长中心-联系客服";

        static final Companion INSTANCE = new Companion();
        private Companion() {
        }
    }

    @NotNull
    Companion COMPANION = Companion.INSTANCE;
}
