package com.ralbetec.android.config.library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public no-argument boolean method of a screen; it answers whether the screen
 * intercepts the dialog of the given type (UpdateTypes).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeAnnotation {
    int type();
}
