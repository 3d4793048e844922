/*
 * Integer rest-page modes, DAY as 0 and NIGHT as 1, declared as annotation constants and repeated
 * in the nested Companion. Only these two values are defined, so any other int passed where this
 * type is expected has no named meaning here.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface CharactersRestType {


    int DAY = 0;          //休息页
    int NIGHT = 1;        //夜间播放，根据妈妈设置的时间来判断

    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();

        public final static int DAY = 0;          //休息页
        public final static int NIGHT = 1;        //夜间播放，根据妈妈设置的时间来判断

        private Companion() {}
    }
}
