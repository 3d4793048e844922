/*
 * String codes for share targets, declared as annotation constants and repeated with the same
 * values in the nested Companion. Codes 0 to 6 name a single platform or all of them, while 100
 * and 1000 stand apart for the browser entries.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface BBSharePlatform {

    /**
     * ALL is its own code, "0", not a combination of the others; nothing here builds it from
     * WEIXIN through WEIXIN_MINI.
     */
    @NotNull
    String ALL = "0";        //全部平台
    @NotNull
    String WEIXIN = "1";     //微信
    @NotNull
    String WEIXIN_CIRCLE = "2";  //朋友圈
    @NotNull
    String QQ = "3";             //QQ
    @NotNull
    String QZONE = "4";          //QQ空间
    @NotNull
    String SINA = "5";           //微博
    @NotNull
    String WEIXIN_MINI = "6";    //微信小程序
    /**
     * OPEN_BROWSER's "100" is a prefix of SHARE_BOARD's "1000", so startsWith("100") matches both;
     * only equals tells them apart.
     */
    @NotNull
    String OPEN_BROWSER = "100"; //打开浏览器
    @NotNull
    String SHARE_BOARD = "1000"; //调用系统弹出浏览器
    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();
        @NotNull
        public final static String ALL = "0";        //全部平台
        @NotNull
        public final static String WEIXIN = "1";     //微信
        @NotNull
        public final static String WEIXIN_CIRCLE = "2";  //朋友圈
        @NotNull
        public final static String QQ = "3";             //QQ
        @NotNull
        public final static String QZONE = "4";          //QQ空间
        @NotNull
        public final static String SINA = "5";           //微博
        @NotNull
        public final static String WEIXIN_MINI = "6";    //微信小程序
        @NotNull
        public final static String OPEN_BROWSER = "100"; //打开浏览器
        @NotNull
        public final static String SHARE_BOARD = "1000"; //调用系统弹出浏览器

        private Companion() {}
    }
}
